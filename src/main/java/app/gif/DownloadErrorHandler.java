package app.gif;

import android.content.Context;

import cg.w_2;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel;

import java.net.UnknownHostException;

import ha.a_2;
import toast.ToastHelper;

/**
 * Download failure callback: shows a network or download error and closes the downloading dialog.
 */
public final class DownloadErrorHandler extends og.k_2 implements ng.l_2 {

    public final Context context;
    public final FaceDetailBand7ViewModel model;

    public DownloadErrorHandler(Context context, FaceDetailBand7ViewModel model) {
        // Arity 1 matches invoke(p1).
        super(1);
        this.context = context;
        this.model = model;
    }

    @Override public Object invoke(Object p1) {
        Throwable it = (Throwable) p1;
        String s;
        // Only UnknownHostException gets the internet message. Every other Throwable, including
        // other network failures, shows errorDownloading.
        if (it instanceof UnknownHostException) {
            s = context.getString(R.string.interneterror);
            ToastHelper.show(context, s);
        } else {
            s = context.getString(R.string.errorDownloading);
            ToastHelper.show(context, s);
        }
        a_2 d = model.downloadingDialog;
        // The null check lets this run even when no downloading dialog was created.
        if (d != null) d.a();
        return w_2.a;
    }
}
