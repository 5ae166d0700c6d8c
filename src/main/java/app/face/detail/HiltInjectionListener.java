/*
 * Context-available callback that injects the activity at most once, using the activity's injected
 * flag as the guard.
 */
package app.face.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6;

public final class HiltInjectionListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public HiltInjectionListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injection, so a later callback skips injection even if the
            // first inject threw.
            activity.injected = true;
            ActivityInjector injector = (ActivityInjector) activity.generatedComponent();
            // Both casts require the component to be an ActivityInjector and the activity a
            // FaceDetailBand6, or they throw.
            injector.inject((FaceDetailBand6) activity);
        }
    }
}
