/*
 * Reads the "watchFace" extra through the class-checked getParcelableExtra overload, which exists
 * only from API 33; callers must check the SDK level first.
 */
package I4

import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import com.bradavo.miband6.models.WatchFaceItem

/**
 * Typed reads of parcelable extras (API 33+).
 */
object IntentParcelReader {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getWatchFace(intent: Intent): Any? = intent.getParcelableExtra("watchFace", WatchFaceItem::class.java)
}
