/*
 * Injects FavouriteList through its generated Hilt component as soon as the activity's context is
 * available.
 */
package app.ui;

import android.content.Context;

import com.bradavo.miband6.views.FavouriteList;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FavouriteListInjectionListener implements OnContextAvailableListener {
    public final FavouriteListBaseActivity activity;

    public FavouriteListInjectionListener(FavouriteListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag keeps injection to one run per activity instance. The component must implement
        // FavouriteListInjector, or the cast throws.
        if (!activity.injected) {
            activity.injected = true;
            ((FavouriteListInjector) activity.generatedComponent()).inject((FavouriteList) activity);
        }
    }
}
