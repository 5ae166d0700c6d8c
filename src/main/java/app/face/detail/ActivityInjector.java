/*
 * Declares the single hook that injects dependencies into a FaceDetailBand6.
 */
package app.face.detail;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6;

public interface ActivityInjector {
    void inject(FaceDetailBand6 activity);
}
