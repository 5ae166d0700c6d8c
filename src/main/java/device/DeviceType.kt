package device

import android.content.Context
import app.glide.SharedPrefsStore
import com.bradavo.miband6.MiBandApplication
import com.bradavo.miband6.R

/**
 * The band models. The install screens pass a band 4 to 7 as its ordinal ("device_type" 0..3).
 */
enum class DeviceType {
    MI_BAND_4, MI_BAND_5, MI_BAND_6, MI_BAND_7, MI_BAND_8, MI_BAND_9;

    companion object {
        /**
         * The band saved by the band picker: "selectedBand" holds the id of the picked radio
         * button. Before any pick it is band 6.
         */
        @JvmStatic
        fun selected(context: Context): DeviceType = when (SharedPrefsStore(context).getInt("selectedBand")) {
            R.id.band4 -> MI_BAND_4
            R.id.band5 -> MI_BAND_5
            R.id.band7 -> MI_BAND_7
            else -> MI_BAND_6
        }
    }
}

/** The band the user picked in the main app. */
val MiBandApplication.selectedBand: DeviceType
    get() = DeviceType.selected(this)
