/*
 * Click listener that closes the not-connected sheet and then asks BandConnector to connect, using
 * the activity fixed at construction.
 */
package app.face.detail;

import android.view.View;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6;

import connection.BandConnector;

import kotlin.jvm.internal.Intrinsics;

import com.bradavo.miband6.dialogs.DialogSheet;

public final class ConnectBandClickListener implements View.OnClickListener {
    public final DialogSheet notConnectedSheet;
    public final FaceDetailBand6 band;

    public ConnectBandClickListener(DialogSheet notConnectedSheet, FaceDetailBand6 band) {
        this.notConnectedSheet = notConnectedSheet;
        this.band = band;
    }

    @Override
    public final void onClick(View it) {
        DialogSheet sheet = notConnectedSheet;
        FaceDetailBand6 activity = band;

        Intrinsics.checkNotNullParameter(sheet, "$notConnectedSheet");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Any exception is printed and swallowed; if dismiss throws, the connect call is skipped.
        try {
            sheet.dismiss();
            BandConnector.connect(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
