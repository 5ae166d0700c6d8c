/*
 * Hilt component view that injects a FaceDetailBand4; ComponentContextListener casts to it.
 */
package app.handlers;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4;

public interface FaceDetailBand4Injector {
    void inject(FaceDetailBand4 activity);
}
