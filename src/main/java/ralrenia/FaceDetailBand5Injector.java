/*
 * Implemented by a generated component to inject dependencies into a FaceDetailBand5 activity.
 */
package ralrenia;

import com.bradavo.miband6.devices.miband5.FaceDetailBand5;

public interface FaceDetailBand5Injector {

  void inject(FaceDetailBand5 activity);
}
