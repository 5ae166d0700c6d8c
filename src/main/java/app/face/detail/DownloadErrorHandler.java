package app.face.detail;

import android.content.Context;

import cg.w_2;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;

import dialog.DialogSheet;

import java.net.UnknownHostException;

import toast.ToastHelper;

/**
 * Shows a toast for a download failure and closes downloadingDialog when one exists.
 */
public final class DownloadErrorHandler extends og.k_2 implements ng.l_2 {
        public final Context context;
        public final FaceDetailBand6ViewModel model;

        public DownloadErrorHandler(Context context, FaceDetailBand6ViewModel model) {
            super(1);
            this.context = context;
            this.model = model;
        }

        @Override
        public final Object invoke(Object value) {
            Throwable it = (Throwable) value;
            g2.b_2.i(it, "it");
            // Host lookup failures get the internet message. Every other Throwable gets the
            // generic download error.
            String error = it instanceof UnknownHostException //<==== from DNS Resolution
                    ? context.getString(R.string.interneterror) : context.getString(R.string.errorDownloading);
            g2.b_2.h(error, it instanceof UnknownHostException ? "context.getString(R.string.interneterror)" : "context.getString(R.string.errorDownloading)");
            ToastHelper.show(context, error);
            DialogSheet dialogSheet = model.downloadingDialog;
            // A null dialog is skipped, so this handler can run before any dialog was shown.
            if (dialogSheet != null) dialogSheet.dismiss();
            return w_2.a;
        }
    }
