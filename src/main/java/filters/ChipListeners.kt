/*
 * Gives each chip of the filter sheet a listener under its own name, though every name leads to
 * the same ChipListener object. The nine holder objects expose it through two Java static fields
 * each. The last five objects delegate View.OnClickListener to it. A tap through any of them
 * therefore toggles the chip's tag and background in the same way.
 */
package filters

import android.view.View

// The filter sheet's chip listeners under the names FacesList gives them: each is the one ChipListener.
object EnglishChipListener { @JvmField val ENGLISH = ChipListener; @JvmField val ANALOG = ChipListener }
object RussianChipListener { @JvmField val RUSSIAN = ChipListener; @JvmField val DIGITAL = ChipListener }
object SpanishChipListener { @JvmField val SPANISH = ChipListener; @JvmField val BATTERY = ChipListener }
object PortugueseChipListener { @JvmField val PORTUGUESE = ChipListener; @JvmField val DATE = ChipListener }
object ItalianChipListener { @JvmField val ITALIAN = ChipListener; @JvmField val DAY = ChipListener }
object PolishChipListener { @JvmField val POLISH = ChipListener; @JvmField val STEPS = ChipListener }
object GermanChipListener { @JvmField val GERMAN = ChipListener; @JvmField val CALORIES = ChipListener }
object ChineseChipListener { @JvmField val CHINESE = ChipListener; @JvmField val PAI = ChipListener }
object KoreanChipListener { @JvmField val KOREAN = ChipListener; @JvmField val ALARM = ChipListener }
/**
 * From here on the objects are listeners themselves through delegation, unlike the holders above,
 * whose fields must be read to get one.
 */
object FrenchChipListener : View.OnClickListener by ChipListener
object TurkishChipListener : View.OnClickListener by ChipListener
object PulseChipListener : View.OnClickListener by ChipListener
object DistanceChipListener : View.OnClickListener by ChipListener
object WeatherChipListener : View.OnClickListener by ChipListener
