package app.face.detail;

import cg.w_2;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;

import download.DownloadProgress;

public final class ProgressUpdateHandler extends og.k_2 implements ng.l_2 {
        public final FaceDetailBand6ViewModel model;

        public ProgressUpdateHandler(FaceDetailBand6ViewModel model) {
            super(1);
            this.model = model;
        }

        /**
         * The bar's value takes the float progress. The label truncates it, so 42.7 shows as "42
         * %".
         */
        @Override
        public final Object invoke(Object value) {
            DownloadProgress it = (DownloadProgress) value;
            TextRoundCornerProgressBar progressBar = model.progressBar;
            // progressBar must be assigned before the first progress event arrives.
            if (progressBar == null) g2.b_2.s("progressBar");

            progressBar.setProgress((float) it.getProgress());
            TextRoundCornerProgressBar progressBar_2 = model.progressBar;
            if (progressBar_2 == null) g2.b_2.s("progressBar");

            progressBar_2.setProgressText((int) it.getProgress() + " %");
            return w_2.a;
        }
    }
