/*
 * Continuation for the view model's suspending uploadFirmware. When resumed, it stores the value
 * it was resumed with, then calls uploadFirmware again with null arguments and itself. The public
 * fields are not used here; they are held for uploadFirmware between resumptions.
 */
package app.handlers;

import android.bluetooth.BluetoothGattCharacteristic;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel", f = "FaceDetailBand4ViewModel.kt", l = {114,
        130, 137, 138, 142}, m = "uploadFirmware")
public final class UploadFirmwareContinuation extends ContinuationImpl {
    public BluetoothGattCharacteristic characteristic;
    public Object firstArg;
    public Object result;
    public int state;
    public FaceDetailBand4ViewModel model;
    public Object secondArg;
    public final FaceDetailBand4ViewModel owner;

    public UploadFirmwareContinuation(FaceDetailBand4ViewModel faceDetailBand4ViewModel, Continuation<? super UploadFirmwareContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = faceDetailBand4ViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of state
        // unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.uploadFirmware(null, null, this);
    }
}
