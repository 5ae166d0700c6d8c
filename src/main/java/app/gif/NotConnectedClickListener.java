package app.gif;

import android.view.View;

import com.bradavo.miband6.devices.miband7.FaceDetailBand7;

import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.teldeza.PremiumManager;
import connection.BandConnector;

/**
 * Handles the not-connected sheet. Depending on openWearApp, it either launches the
 * com.xiaomi.wearable app or reconnects through BandConnector, then flags installationPending.
 */
public final class NotConnectedClickListener implements View.OnClickListener {

    public final DialogSheet sheet;
    public final boolean openWearApp;
    public final FaceDetailBand7 band;

    public NotConnectedClickListener(DialogSheet sheet, boolean openWearApp, FaceDetailBand7 band) {
        this.sheet = sheet;
        this.openWearApp = openWearApp;
        this.band = band;
    }

    @Override
    public void onClick(View v) {
        DialogSheet notConnectedSheet = sheet;
        boolean openApp = openWearApp;
        FaceDetailBand7 b = band;
        try {
            notConnectedSheet.dismiss();
            PremiumManager.getInstance().ignoreNextAppStart();
            if (openApp) {
                // getLaunchIntentForPackage returns null when that package is not installed. Any
                // exception in this block skips setting installationPending.
                b.startActivity(b.getPackageManager().getLaunchIntentForPackage("com.xiaomi.wearable"));
            } else {
                BandConnector.connect(b);
            }
            b.installationPending = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
