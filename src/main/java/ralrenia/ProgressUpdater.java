package ralrenia;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel;

import checks.Preconditions;
import download.DownloadProgress;
import functions.OneArgFunction;
import lambdas.LambdaBase;
import lang.UnitValue;

/**
 * Pushes the download percent into the progress bar.
 */
public final class ProgressUpdater extends LambdaBase implements OneArgFunction {
    public final FaceDetailBand5ViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        DownloadProgress progress = (DownloadProgress)value;
        TextRoundCornerProgressBar progressBar = viewModel.progressBar;

        if (progressBar != null) {
            progressBar.setProgress((float) progress.getProgress());
            progressBar = viewModel.progressBar;
            if (progressBar != null) {
                // The text truncates, e.g. 42.7 shows "42 %" while the bar gets 42.7.
                progressBar.setProgressText((int) progress.getProgress() + " %");
                return UnitValue.INSTANCE;
            }
        }

        // Reached when either read finds progressBar null.
        Preconditions.throwUninitialized("progressBar");
        throw null;
    }


    public ProgressUpdater(FaceDetailBand5ViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }


}
