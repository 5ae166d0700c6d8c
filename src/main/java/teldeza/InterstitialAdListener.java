/*
 * Wraps an optional caller callback for an interstitial ad and keeps the helper's interstitial
 * state in step with it: Showing once the ad is displayed, and Idle after a failure or once an
 * activity resumes. Clicks are always reported to analytics; a show is reported only when showAd
 * is true. Dismissal is not taken from onAdDismissed, which does nothing. Instead, after a
 * successful show the listener waits for the next resumed activity, then updates capping and calls
 * the delegate's onAdDismissed.
 */
package teldeza;

import android.app.Activity;

import android.app.Application;

import adcallback.FullScreenAdCallback;

import ads.AdManager;
import ads.AdShowError;
import ads.InterstitialStatus;

import config.Configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lifecycle.ActivityResumedCallbacks;

public final class InterstitialAdListener extends FullScreenAdCallback {
    public final FullScreenAdCallback delegate;
    public final TeldeZa helper;
    public final boolean showAd;

    public InterstitialAdListener(TeldeZa helper2, FullScreenAdCallback delegate2, boolean showAd2) {
        this.helper = helper2;
        this.delegate = delegate2;
        this.showAd = showAd2;
    }

    @Override
    public final void onAdClicked() {
        Analytics analytics = helper.analytics;
        analytics.onAdClick(AdManager.AdType.INTERSTITIAL, null);
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdFailedToShow(AdShowError adError) {
        // A failed show resets the state but leaves capping untouched; capping is updated only on
        // the resume path after a successful show.
        helper.interstitialStatus.state = InterstitialStatus.State.Idle.INSTANCE;
        FullScreenAdCallback callback = delegate;
        if (callback != null) {
            callback.onAdFailedToShow(adError);
        }
    }

    @Override
    public final void onAdShowed() {
        TeldeZa helper = this.helper;
        helper.interstitialStatus.state = InterstitialStatus.State.Showing.INSTANCE;
        if (showAd) {
            Analytics analytics = helper.analytics;
            analytics.onAdShown(AdManager.AdType.INTERSTITIAL, null);
        }
        FullScreenAdCallback callback = delegate;
        if (callback != null) {
            callback.onAdShowed();
        }
        Application application = helper.application;
        // 광고가 닫힌 뒤 다음 액티비티가 재개되면 캡핑 시간을 갱신한다.
        Function1 onActivityResumed = new Function1<Activity, Unit>() {
            @Override
            public Unit invoke(Activity activity) {
                helper.getLogger().debug("Update interstitial capping time");
                helper.getInterstitialCapping().update();
                helper.interstitialStatus.state = InterstitialStatus.State.Idle.INSTANCE;
                // With the GLOBAL capping type, the time is also persisted in preferences under
                // interstitial_capping_timestamp, in milliseconds since the epoch.
                if (helper.configuration.get(Configuration.INTERSTITIAL_CAPPING_TYPE) == Configuration.CappingType.GLOBAL) {
                    helper.preferences.putLong("interstitial_capping_timestamp", System.currentTimeMillis());
                }
                FullScreenAdCallback callback = delegate;
                if (callback != null) {
                    callback.onAdDismissed();
                }
                return Unit.INSTANCE;
            }
        };
        // Each successful show registers a new ActivityResumedCallbacks on the application.
        application.registerActivityLifecycleCallbacks(new ActivityResumedCallbacks(application, onActivityResumed));
    }
}
