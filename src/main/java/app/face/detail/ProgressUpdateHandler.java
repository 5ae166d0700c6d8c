/*
 * Progress callback that copies each DownloadProgress value into the model's progress bar, both as
 * the bar's fill and as whole-number percent text.
 */
package app.face.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;

import download.DownloadProgress;

public final class ProgressUpdateHandler extends Lambda<Unit> implements Function1<DownloadProgress, Unit> {
        public final FaceDetailBand6ViewModel model;

        public ProgressUpdateHandler(FaceDetailBand6ViewModel model) {
            super(1);
            this.model = model;
        }

        @Override
        public final Unit invoke(DownloadProgress it) {
            TextRoundCornerProgressBar progressBar = model.progressBar;
            // progressBar must be assigned before the first progress event, or this throws.
            if (progressBar == null) Intrinsics.throwUninitializedPropertyAccessException("progressBar");

            progressBar.setProgress((float) it.getProgress());
            TextRoundCornerProgressBar progressBar_2 = model.progressBar;
            if (progressBar_2 == null) Intrinsics.throwUninitializedPropertyAccessException("progressBar");

            // If the progress has a fraction, the int cast drops it: 42.7 fills the bar to 42.7
            // but the text shows "42 %".
            progressBar_2.setProgressText((int) it.getProgress() + " %");
            return Unit.INSTANCE;
        }
    }
