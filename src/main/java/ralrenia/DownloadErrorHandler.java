/*
 * Error callback for a watch-face download. It shows a toast whose text depends on the throwable,
 * closes the view model's downloading sheet when one exists, and returns Unit. DownloadTask also
 * calls it directly when copying fails.
 */
package ralrenia;

import android.content.Context;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel;
import com.bradavo.miband6.dialogs.DialogSheet;

import kotlin.jvm.functions.Function1;
import java.net.UnknownHostException;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import com.bradavo.miband6.utils.ToastHelper;

public final class DownloadErrorHandler extends Lambda implements Function1 {
    public final Context context;
    public final FaceDetailBand5ViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        Throwable it;
        it = (Throwable)value;
        String errorString;

        // An UnknownHostException, thrown when the host name cannot be resolved, gets the
        // internet-error text; every other throwable gets the generic download error.
        if (it instanceof UnknownHostException) {
            errorString = context.getString(R.string.interneterror);
        }
        else {
            errorString = context.getString(R.string.errorDownloading);
        }
        ToastHelper.show(context, errorString);
        DialogSheet downloadingDialog = viewModel.downloadingDialog;

        // The null check means an error before the sheet exists still shows the toast.
        if (downloadingDialog != null) {
            downloadingDialog.dismiss();
        }

        return Unit.INSTANCE;
    }

    public DownloadErrorHandler(Context context, FaceDetailBand5ViewModel viewModel) {
        super(1);
        this.context = context;
        this.viewModel = viewModel;
    }
}
