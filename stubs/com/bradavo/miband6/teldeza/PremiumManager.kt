// Stand-in for the bundled premium/ads/rating SDK singleton (not served by any registry). The code
// reaches it as teldeza.TeldeZa, teldeza.g_2 (w.a()), PremiumManager, RelaunchCoordinator,
// com.zipoapps.teldeza.d_2 and utils.AppUtils. The app is never premium here: nothing sold, no ads,
// no rate prompt; only a test's own call may set premium. Calls as written -> here:
// g_2.w.a().f() -> isPremium; g_2.w.a().g() -> ignoreNextAppStart();
// RelaunchCoordinator.Companion.show(a, s, t) -> showPaywall(a, s, t);
// TeldeZa...rateHelper.showRateDialog(fm, ...) -> showRateDialog(activity);
// d_2.c(a, -1, ms, null), AppUtils.showRateDialog(a, ms) -> onHappyMoment(a, ms); AppUtils.logEvent -> logEvent.
package com.bradavo.miband6.teldeza

import android.app.Activity
import androidx.annotation.VisibleForTesting

class PremiumManager private constructor() {

    /** Whether a purchase is active; the menu sheet hides "remove ads" when it is. */
    var isPremium: Boolean = false
        @VisibleForTesting set

    /** Asked before another app is opened, so returning to this one shows no ad: there are none. */
    fun ignoreNextAppStart() {}

    /** The paywall: nothing can be bought, so it changes nothing. */
    fun showPaywall(activity: Activity, source: String, theme: Int) {}

    /** The rate prompt: none here. */
    fun showRateDialog(activity: Activity) {}

    /** A "happy moment" (install done): would show a rate prompt or an ad after a delay; none here. */
    fun onHappyMoment(activity: Activity, delayMillis: Int) {}

    /** Analytics event: not recorded. */
    fun logEvent(name: String) {}

    companion object {
        private val instance = PremiumManager()

        @JvmStatic
        fun getInstance(): PremiumManager = instance
    }
}
