/*
 * Click handler that asks BandConnector to connect the FaceDetailBand4, sets connectRequested on
 * the activity and closes the given sheet.
 */
package app.handlers;

import android.view.View;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4;

import connection.BandConnector;
import com.bradavo.miband6.dialogs.DialogSheet;

public final class ConnectClickListener implements View.OnClickListener {
    public final FaceDetailBand4 activity;
    public final DialogSheet dialog;

    public ConnectClickListener(FaceDetailBand4 faceDetailBand4, DialogSheet dialog) {
        this.activity = faceDetailBand4;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FaceDetailBand4 activity = this.activity;
        DialogSheet dialog = this.dialog;
        // The steps share one try: if connect throws, connectRequested is not set and the sheet
        // stays open, and the error is only printed.
        try {
            BandConnector.connect(activity);
            activity.connectRequested = true;
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
