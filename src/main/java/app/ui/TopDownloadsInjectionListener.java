/*
 * Performs the Hilt injection of TopDownloads when its base activity's context becomes available.
 */
package app.ui;

import android.content.Context;

import com.bradavo.miband6.views.TopDownloads;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class TopDownloadsInjectionListener implements OnContextAvailableListener {
    public final TopDownloadsBaseActivity activity;

    public TopDownloadsInjectionListener(TopDownloadsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag stops a second injection on the same instance. The component must implement
        // TopDownloadsInjector, or the cast throws.
        if (!activity.injected) {
            activity.injected = true;
            ((TopDownloadsInjector) activity.generatedComponent()).inject((TopDownloads) activity);
        }
    }
}
