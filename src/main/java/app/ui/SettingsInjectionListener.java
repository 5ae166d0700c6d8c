/*
 * Performs the Hilt injection of Settings when its base activity's context becomes available.
 */
package app.ui;

import android.content.Context;

import com.bradavo.miband6.views.Settings;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SettingsInjectionListener implements OnContextAvailableListener {
    public final SettingsBaseActivity activity;

    public SettingsInjectionListener(SettingsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag keeps injection to one run per instance. The generated component must implement
        // SettingsInjector, or the cast throws.
        if (!activity.injected) {
            activity.injected = true;
            ((SettingsInjector) activity.generatedComponent()).inject((Settings) activity);
        }
    }
}
