/*
 * Mirrors download progress onto the view model's rounded progress bar, setting both the bar value
 * and its label text.
 */
package app.handlers;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel;

import download.DownloadProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadProgressHandler extends Lambda implements Function1 {
    public final FaceDetailBand4ViewModel viewModel;

    public DownloadProgressHandler(FaceDetailBand4ViewModel faceDetailBand4ViewModel) {
        super(1);
        this.viewModel = faceDetailBand4ViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        DownloadProgress downloadProgress = (DownloadProgress) obj;
        TextRoundCornerProgressBar progressBar = this.viewModel.progressBar;
        // The label truncates toward zero: a progress of 42.7 sets the bar to 42.7 and the label
        // to 42 %.
        progressBar.setProgress((float) downloadProgress.getProgress());
        progressBar.setProgressText(((int) downloadProgress.getProgress()) + " %");
        return Unit.INSTANCE;
    }
}
