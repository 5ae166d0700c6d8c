package navigation

import androidx.activity.OnBackPressedCallback
import com.bradavo.miband6.views.FacesList

/** Back on the main list leaves the app: the list finishes (and resets its filter on the way). */
class BackPressHandler(private val facesList: FacesList) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        facesList.finish()
    }
}
