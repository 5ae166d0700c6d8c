package ralrenia;

import android.content.Context;

import com.bradavo.miband6.devices.miband5.FaceDetailBand5;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener implements OnContextAvailableListener {
  public final BaseHiltActivity owner;

  public ContextAvailableListener(BaseHiltActivity owner) {

    this.owner = owner;
  }

  @Override
  public final void onContextAvailable(Context context) {

    BaseHiltActivity owner = this.owner;
    // Setting the flag before the call means injection runs at most once; owner must be a
    // FaceDetailBand5 whose component implements FaceDetailBand5Injector.
    if (!owner.injected) {
      owner.injected = true;
      ((FaceDetailBand5Injector) owner.generatedComponent()).inject((FaceDetailBand5) owner);
    }
  }
}
