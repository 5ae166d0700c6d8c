package app.handlers;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4;

/**
 * Implemented by the object that generatedComponent() returns. ComponentContextListener calls it
 * once per activity.
 */
public interface BandReadyCallback {
    void onBandReady(FaceDetailBand4 activity);
}
