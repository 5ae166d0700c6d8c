/*
 * Keeps the resume state of a suspended uploadWatchface call on the view model: the label, the
 * last result and the saved Uri and model. On resume it re-enters uploadWatchface with itself as
 * the continuation.
 */
package app.face.detail;

import android.net.Uri;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;

@hg.e_2(c = "com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel", f = "FaceDetailBand6ViewModel.kt", l = {132, 155, 173, 174, 179}, m = "uploadFirmware")
public final class UploadFirmwareContinuation extends hg.c_2 {
        public int label;
        public Object state;
        public Uri uri;
        public FaceDetailBand6ViewModel model;
        public final FaceDetailBand6ViewModel viewModel;

        public UploadFirmwareContinuation(FaceDetailBand6ViewModel viewModel, fg.d_2<? super UploadFirmwareContinuation> completion) {
            super((fg.d_2) completion);
            this.viewModel = viewModel;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            this.state = result;
            // The top bit of label is set before re-entry, so label 2 becomes Integer.MIN_VALUE |
            // 2. Null is passed for the Uri.
            this.label |= Integer.MIN_VALUE;
            return FaceDetailBand6ViewModel.uploadWatchface(this.viewModel, (Uri) null, this);
        }
    }
