/*
 * Callback that copies each DownloadProgress onto the view model's progress bar, as both the bar
 * fill and a percent label.
 */
package app.gif;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel;

import download.DownloadProgress;

/**
 * Shows the download progress on the progress bar.
 */
public final class ProgressUpdateHandler extends Lambda<Unit> implements Function1<DownloadProgress, Unit> {

    public final FaceDetailBand7ViewModel model;

    public ProgressUpdateHandler(FaceDetailBand7ViewModel model) {
        super(1);
        this.model = model;
    }

    @Override public Unit invoke(DownloadProgress it) {
        // progressBar must be set on the model before progress arrives, since it is used without a
        // null check.
        TextRoundCornerProgressBar bar = model.progressBar;
        bar.setProgress((float) it.getProgress());
        // When the progress has a fraction, the int cast drops it: 42.9 fills the bar to 42.9 but
        // shows "42 %".
        bar.setProgressText((int) it.getProgress() + " %");
        return Unit.INSTANCE;
    }
}
