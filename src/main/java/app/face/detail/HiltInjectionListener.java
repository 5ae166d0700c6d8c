package app.face.detail;

import android.content.Context;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6;

public final class HiltInjectionListener implements b.b_2 {
    public final InjectableActivity activity;

    public HiltInjectionListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        // The flag is set before inject, so injection runs at most once per activity even if the
        // listener fires again.
        if (!activity.injected) {
            activity.injected = true;
            ActivityInjector injector = (ActivityInjector) activity.a();
            // The activity must be a FaceDetailBand6 or this cast throws.
            injector.inject((FaceDetailBand6) activity);
        }
    }
}
