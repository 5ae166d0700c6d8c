/*
 * Maps a download failure to a toast and then closes the downloading dialog. An
 * UnknownHostException gets the internet error text, and any other throwable gets the generic
 * download error. BinFileCopyTask also calls it when copying the downloaded file throws.
 */
package app.gif;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel;

import java.net.UnknownHostException;

import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.utils.ToastHelper;

/**
 * Download failure callback: shows a network or download error and closes the downloading dialog.
 */
public final class DownloadErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public final Context context;
    public final FaceDetailBand7ViewModel model;

    public DownloadErrorHandler(Context context, FaceDetailBand7ViewModel model) {
        // Arity 1 matches invoke's one argument.
        super(1);
        this.context = context;
        this.model = model;
    }

    @Override public Unit invoke(Throwable it) {
        String s;
        // Only UnknownHostException and its subclasses count as a network error. For example, a
        // SocketTimeoutException gets the generic download message.
        if (it instanceof UnknownHostException) {
            s = context.getString(R.string.interneterror);
            ToastHelper.show(context, s);
        } else {
            s = context.getString(R.string.errorDownloading);
            ToastHelper.show(context, s);
        }
        DialogSheet d = model.downloadingDialog;
        // A null dialog is skipped, and the handler still returns Unit.
        if (d != null) d.dismiss();
        return Unit.INSTANCE;
    }
}
