/*
 * Holds the state of the uploadFirmware state machine: viewModel, uri, result and label keep what
 * must survive between suspension points. On resume, invokeSuspend stores the result, sets the
 * sign bit of label, and re-enters uploadFirmware with a null uri and this object, so the method
 * reads its saved state instead of starting over.
 */
package app.gif;

import android.net.Uri;

import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel;

/**
 * Continuation state of FaceDetailBand7ViewModel.uploadFirmware.
 */
@hg.e_2(c = "com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel", f = "FaceDetailBand7ViewModel.kt",
        l = {142, 147, 164, 166, 172}, m = "uploadFirmware")
public final class UploadFirmwareContinuation extends hg.c_2 {
    public FaceDetailBand7ViewModel viewModel;
    public Uri uri;
    public Object result;
    public int label;

    public final FaceDetailBand7ViewModel outerModel;

    public UploadFirmwareContinuation(FaceDetailBand7ViewModel outerModel,
                                      fg.d_2<? super UploadFirmwareContinuation> completion) {
        super((fg.d_2) completion);
        this.outerModel = outerModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit marks this object as resumed while the lower bits keep the step. For
        // example, label 3 becomes 0x80000003.
        label |= Integer.MIN_VALUE;
        return FaceDetailBand7ViewModel.uploadFirmware(outerModel, null, this);
    }
}
