/*
 * Test helpers for the list screens. The getters resolve the current MiBandApplication, its
 * generated component and the SharedPrefsStore from the component's deviceManagerProvider.
 * idleUntil polls the main looper until a condition holds. openList stores a band choice and waits
 * for the first page. ids reads the adapter's loaded face ids. row lays out the RecyclerView at a
 * fixed size until the requested row has a view holder.
 */
package com.bradavo.miband6.views

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.glide.SharedPrefsStore
import com.bradavo.miband6.MiBandApplication
import com.bradavo.miband6.models.WatchFaceItem
import ja.SingletonComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helpers for the list screens: the app's own component and store, waiting on the main looper. */
object ListScreens {
    /**
     * Getters, so each access uses the application of the test currently running, not one captured
     * earlier.
     */
    val app get() = RuntimeEnvironment.getApplication() as MiBandApplication
    val component get() = app.generatedComponent() as SingletonComponent
    /**
     * The same store the app's components read, so values written here reach the screens.
     */
    val store: SharedPrefsStore get() = component.deviceManagerProvider.get()

    /**
     * Idles, checks, then sleeps 20 ms between polls. It throws AssertionError after ten seconds.
     */
    fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** FacesList with a band already chosen, its first page shown. */
    fun openList(bandId: Int, count: Int): FacesList {
        // Stored before the build, so FacesList skips the band picker and loads that band's faces.
        store.putInt("selectedBand", bandId)
        val list = Robolectric.buildActivity(FacesList::class.java).setup().get()
        idleUntil("$count faces") { ids(list).size == count }
        return list
    }

    /**
     * Only items already loaded into the paging adapter's snapshot are returned, as object ids in
     * list order.
     */
    fun ids(list: FacesList): List<String> = list.watchFaceAdapter.snapshot().items.map(WatchFaceItem::objectId)

    /**
     * Measures and lays out the view at exactly 720 by 1280, so the RecyclerView binds rows
     * without a real window.
     */
    fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 1280)
    }

    fun row(list: FacesList, position: Int): View {
        val recycler = list.findViewById<RecyclerView>(com.bradavo.miband6.R.id.watchList)!!
        // Lays out again on every poll until the row at that position has a view holder.
        idleUntil("row $position") { layout(recycler); recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
