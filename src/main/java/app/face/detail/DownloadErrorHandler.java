/*
 * Turns a download failure into a toast and closes the downloading dialog. UnknownHostException
 * gets the internet-error string, and any other throwable gets the generic download-error string.
 */
package app.face.detail;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;

import com.bradavo.miband6.dialogs.DialogSheet;

import java.net.UnknownHostException;

import com.bradavo.miband6.utils.ToastHelper;

public final class DownloadErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
        public final Context context;
        public final FaceDetailBand6ViewModel model;

        public DownloadErrorHandler(Context context, FaceDetailBand6ViewModel model) {
            super(1);
            this.context = context;
            this.model = model;
        }

        @Override
        public final Unit invoke(Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            String error = it instanceof UnknownHostException //<==== from DNS Resolution
                    ? context.getString(R.string.interneterror) : context.getString(R.string.errorDownloading);
            // The message passed names the resource lookup that was used, so a null string reports
            // which of the two lookups failed.
            Intrinsics.checkNotNullExpressionValue(error, it instanceof UnknownHostException ? "context.getString(R.string.interneterror)" : "context.getString(R.string.errorDownloading)");
            ToastHelper.show(context, error);
            DialogSheet dialogSheet = model.downloadingDialog;
            // A dialog that was never assigned is skipped here instead of raising an
            // uninitialized-property error, so the handler also works before the dialog exists.
            if (dialogSheet != null) dialogSheet.dismiss();
            return Unit.INSTANCE;
        }
    }
