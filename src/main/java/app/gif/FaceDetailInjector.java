package app.gif;

import com.bradavo.miband6.devices.miband7.FaceDetailBand7;

/**
 * Injects the dependencies of FaceDetailBand7.
 */
public interface FaceDetailInjector {
    /**
     * Called once per activity instance, from HiltInjectListener.
     */
    void inject(FaceDetailBand7 activity);
}
