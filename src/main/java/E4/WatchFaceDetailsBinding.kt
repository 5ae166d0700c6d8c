/*
 * Inflates the watch face details layout once and keeps direct references to its image, its four
 * value labels, eleven feature icons and five buttons; the activity sets root as its content and
 * wires listeners to these fields.
 */
package E4

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bradavo.miband6.R

/**
 * Views of R.layout.watch_face_details (WatchFaceDetailsActivity), bound by hand.
 */
class WatchFaceDetailsBinding private constructor(val root: View) {
    /**
     * Every field is looked up eagerly with !!, so one missing id makes inflate throw before any
     * of the screen is shown.
     */
    val watchFaceImage: ImageView = root.findViewById(R.id.watch_face_image)!!
    val languageValue: TextView = root.findViewById(R.id.language_value)!!
    val timeFormatValue: TextView = root.findViewById(R.id.time_format_value)!!
    val typeValue: TextView = root.findViewById(R.id.type_value)!!
    val authorValue: TextView = root.findViewById(R.id.author_value)!!
    /**
     * The feature icons are held as plain Views, so callers can only change their common View
     * state, such as visibility, through these fields.
     */
    val ivWeatherIcon: View = root.findViewById(R.id.iv_weather_icon)!!
    val ivBatteryIcon: View = root.findViewById(R.id.iv_battery_icon)!!
    val ivHeartbeatIcon: View = root.findViewById(R.id.iv_heartbeat_icon)!!
    val ivStepsIcon: View = root.findViewById(R.id.iv_steps_icon)!!
    val ivDistanceIcon: View = root.findViewById(R.id.iv_distance_icon)!!
    val ivCaloriesIcon: View = root.findViewById(R.id.iv_calories_icon)!!
    val ivPulseIcon: View = root.findViewById(R.id.iv_pulse_icon)!!
    val ivAlarmIcon: View = root.findViewById(R.id.iv_alarm_icon)!!
    val ivTimeIcon: View = root.findViewById(R.id.iv_time_icon)!!
    val ivDateIcon: View = root.findViewById(R.id.iv_date_icon)!!
    val ivDayIcon: View = root.findViewById(R.id.iv_day_icon)!!
    /**
     * Typed as ImageView because FavoriteClickListener swaps its drawable between the filled and
     * bordered heart.
     */
    val favoriteBtn: ImageView = root.findViewById(R.id.favorite_btn)!!
    val tutorialsBtn: View = root.findViewById(R.id.tutorials_btn)!!
    val backBtn: View = root.findViewById(R.id.back_btn)!!
    /**
     * A click here starts the download through InstallClickListener; the install itself follows
     * only once the file is saved.
     */
    val installButton: View = root.findViewById(R.id.install_button)!!
    val shareButton: View = root.findViewById(R.id.share_button)!!

    /**
     * inflate is the only way to build the binding, since the constructor is private.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            WatchFaceDetailsBinding(inflater.inflate(R.layout.watch_face_details, null, false))
    }
}
