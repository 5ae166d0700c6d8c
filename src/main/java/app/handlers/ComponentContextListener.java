/*
 * Runs Hilt field injection into a FaceDetailBand4 the first time its context becomes available.
 * It uses the component from HiltBaseActivity.generatedComponent, cast to FaceDetailBand4Injector.
 * HiltBaseActivity registers this listener in its constructor, and the injected flag stops later
 * callbacks from injecting again.
 */
package app.handlers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4;

public final class ComponentContextListener implements OnContextAvailableListener {
    public final HiltBaseActivity activity;

    public ComponentContextListener(HiltBaseActivity hiltBaseActivity) {
        this.activity = hiltBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity hiltBaseActivity = this.activity;
        // inject only once, on the first available context
        if (!hiltBaseActivity.injected) {
            hiltBaseActivity.injected = true;
            ((FaceDetailBand4Injector) hiltBaseActivity.generatedComponent())
                    .inject((FaceDetailBand4) hiltBaseActivity);
        }
    }
}
