/*
 * Context-available callback, registered by BaseHiltActivity's constructor, that runs field
 * injection for the activity.
 */
package app.gif;

import android.content.Context;

import com.bradavo.miband6.devices.miband7.FaceDetailBand7;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class HiltInjectListener implements OnContextAvailableListener {

    public final BaseHiltActivity componentManager;

    public HiltInjectListener(BaseHiltActivity componentManager) {
        this.componentManager = componentManager;
    }

    @Override
    public void onContextAvailable(Context context) {
        BaseHiltActivity cm = componentManager;
        // The flag is set before inject(), so a repeated callback does not inject twice. The
        // component must implement FaceDetailInjector, or the cast throws.
        if (!cm.injected) {
            cm.injected = true;
            ((FaceDetailInjector) cm.generatedComponent()).inject((FaceDetailBand7) cm);
        }
    }
}
