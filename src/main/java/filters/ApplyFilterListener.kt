/*
 * Pairs each chip view with the name stored for it. A click reads the chips again, keeps the names
 * of those tagged "selected", and puts them in the view model and the store with the spinner
 * position. Only then does it invalidate the paged list, so the reload uses the new choices.
 */
package filters

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.bradavo.miband6.viewmodels.FacesListViewModel

/**
 * "Apply" of the filter sheet: saves the selected chips (by the names the faces carry) and the
 * category position, reloads the list and closes the sheet.
 */
class ApplyFilterListener(
    private val viewModel: FacesListViewModel,
    english: TextView, russian: TextView, portuguese: TextView, french: TextView, spanish: TextView,
    italian: TextView, polish: TextView, german: TextView, chinese: TextView, korean: TextView, turkish: TextView,
    battery: TextView, date: TextView, day: TextView, steps: TextView, distance: TextView, calories: TextView,
    pulse: TextView, weather: TextView, alarm: TextView, pai: TextView,
    digital: TextView, analog: TextView,
    private val spinner: Spinner,
) : View.OnClickListener {

    private val languages = listOf(english to "English", russian to "Russian", portuguese to "Portuguese",
        french to "French", spanish to "Spanish", italian to "Italian", polish to "Polish", german to "German",
        chinese to "Chinese", korean to "Korean", turkish to "Turkish")
    /**
     * The stored names need not match the parameter names: calories is stored as "Calorie".
     */
    private val tags = listOf(battery to "Battery", date to "Date", day to "Day", steps to "Steps",
        distance to "Distance", calories to "Calorie", pulse to "Pulse", weather to "Weather", alarm to "Alarm",
        pai to "PAI")
    private val types = listOf(digital to "Digital", analog to "Analog")

    override fun onClick(v: View) {
        viewModel.selectedLanguages = selected(languages)
        viewModel.selectedTypes = selected(types)
        viewModel.selectedTags = selected(tags)
        val store = viewModel.sharedPrefsStore
        store.putStringList("langList", viewModel.selectedLanguages)
        store.putStringList("typeList", viewModel.selectedTypes)
        store.putStringList("selectedTags", viewModel.selectedTags)
        // This is the position, not the item's text; it is -1 when the spinner has nothing
        // selected.
        store.putInt("selectedCategory", spinner.selectedItemPosition)
        viewModel.refresh()
        // When no filter sheet is held, nothing is closed, but the choices are still saved and the
        // list reloads.
        viewModel.filterDialog?.dismiss()
    }

    /**
     * A chip counts only if its tag equals "selected". The names keep list order, so with english
     * and german chosen the result is ["English", "German"].
     */
    private fun selected(chips: List<Pair<TextView, String>>) =
        chips.filter { it.first.tag == "selected" }.mapTo(ArrayList()) { it.second }
}
