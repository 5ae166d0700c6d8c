/*
 * Suspension frame for the view model's uploadFirmware. Its fields keep that method's state and
 * locals across suspension points. Resuming stores the result, flags the state and calls
 * uploadFirmware again with this frame, so the method carries on from where it stopped.
 */
package ralrenia;

import android.bluetooth.BluetoothGattCharacteristic;

import com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel;

import continuations.Resumable;
import coroutines.ContinuationFrame;
import coroutines.CoroutineInfo;

@CoroutineInfo(
        c = "com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel",
        f = "FaceDetailBand5ViewModel.kt",
        l = {113, 129, 136, 137, 141},
        m = "uploadFirmware"
)
public final class UploadFirmwareContinuation extends ContinuationFrame {
    public final FaceDetailBand5ViewModel viewModel;

     public int state;
     public Object data;
     public Object firmware;
     public Object result;

     public BluetoothGattCharacteristic characteristic;
     public FaceDetailBand5ViewModel model;

    public UploadFirmwareContinuation(FaceDetailBand5ViewModel viewModel, Resumable<? super UploadFirmwareContinuation> completion) {
        super((Resumable) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // The result is saved first, so uploadFirmware can read it when it re-enters with this
        // frame.
        this.result = value;
        // high bit marks a resumed call
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.uploadFirmware(null, null, this);
    }
}
