/*
 * Turns a download failure into a toast and closes the view model's downloading sheet;
 * BinFileCopyTask calls it with the exception it caught.
 */
package app.handlers;

import android.content.Context;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel;

import java.net.UnknownHostException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.utils.ToastHelper;

public final class DownloadErrorHandler extends Lambda implements Function1 {
    public final Context context;
    public final FaceDetailBand4ViewModel viewModel;

    public DownloadErrorHandler(Context context, FaceDetailBand4ViewModel faceDetailBand4ViewModel) {
        super(1);
        this.context = context;
        this.viewModel = faceDetailBand4ViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        String string;
        // An UnknownHostException, thrown when a host name cannot be resolved, gets the internet
        // error text. Every other throwable, and a null argument, gets the generic download error.
        if (th instanceof UnknownHostException) {
            string = this.context.getString(R.string.interneterror);
        } else {
            string = this.context.getString(R.string.errorDownloading);
        }
        ToastHelper.show(this.context, string);
        DialogSheet dialogSheet = this.viewModel.downloadingDialog;
        // Checks for a missing sheet before dismissing, so a null downloadingDialog is skipped.
        if (dialogSheet != null)
            dialogSheet.dismiss();
        return Unit.INSTANCE;
    }
}
