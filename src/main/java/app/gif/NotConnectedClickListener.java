package app.gif;

import android.view.View;

import com.bradavo.miband6.devices.miband7.FaceDetailBand7;

import band.BandConnector;
import ha.a_2;
import teldeza.g_2;

/**
 * Handles the not-connected sheet. Depending on openWearApp, it either launches the
 * com.xiaomi.wearable app or reconnects through BandConnector, then flags installPending.
 */
public final class NotConnectedClickListener implements View.OnClickListener {

    public final a_2 sheet;
    public final boolean openWearApp;
    public final FaceDetailBand7 band;

    public NotConnectedClickListener(a_2 sheet, boolean openWearApp, FaceDetailBand7 band) {
        this.sheet = sheet;
        this.openWearApp = openWearApp;
        this.band = band;
    }

    @Override
    public void onClick(View v) {
        a_2 notConnectedSheet = sheet;
        boolean openApp = openWearApp;
        FaceDetailBand7 b = band;
        try {
            notConnectedSheet.a();
            g_2.w.a().g();
            if (openApp) {
                // getLaunchIntentForPackage returns null when that package is not installed. Any
                // exception in this block skips setting installPending.
                b.startActivity(b.getPackageManager().getLaunchIntentForPackage("com.xiaomi.wearable"));
            } else {
                BandConnector.connect(b);
            }
            b.installPending = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
