/*
 * Pushes each DownloadProgress value into the view model's progress bar, setting both its position
 * and a whole-number percent label.
 */
package ralrenia;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel;

import kotlin.jvm.internal.Intrinsics;
import download.DownloadProgress;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ProgressUpdater extends Lambda implements Function1 {
    public final FaceDetailBand5ViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        DownloadProgress progress = (DownloadProgress)value;
        TextRoundCornerProgressBar progressBar = viewModel.progressBar;

        // The bar is read once for each setter. If either read is null, control falls through to
        // the uninitialized-property exception below.
        if (progressBar != null) {
            progressBar.setProgress((float) progress.getProgress());
            progressBar = viewModel.progressBar;
            if (progressBar != null) {
                // The int cast drops any fraction before the text is built; a progress of 42 gives
                // "42 %".
                progressBar.setProgressText((int) progress.getProgress() + " %");
                return Unit.INSTANCE;
            }
        }

        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }


    public ProgressUpdater(FaceDetailBand5ViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }


}
