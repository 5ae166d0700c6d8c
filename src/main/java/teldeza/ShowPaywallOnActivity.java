/*
 * Function that takes an Activity and shows the helper's paywall on it unless g_2.n returns true
 * for it or it is already a RelaunchPremiumActivity; it always returns Unit.
 */
package teldeza;

import android.app.Activity;

import com.zipoapps.teldeza.ui.relaunch.RelaunchPremiumActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowPaywallOnActivity extends Lambda implements Function1 {
    public final TeldeZa helper;

    public ShowPaywallOnActivity(TeldeZa helper2) {
        super(1);
        this.helper = helper2;
    }

    @Override
    public final Object invoke(Object obj) {
        Activity activity = (Activity) obj;
        if (!com.bumptech.glide.g_2.n(activity) && !(activity instanceof RelaunchPremiumActivity)) {
            this.helper.showPaywall(activity, null, false, true);
        }
        return Unit.INSTANCE;
    }
}
