/*
 * LiveData observer that starts FirmwareDownloader for the held activity each time the observed
 * Boolean is true. False values do nothing.
 */
package app.face.detail;

import androidx.lifecycle.Observer;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6;

import firmware.FirmwareDownloader;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadingObserver implements Observer {
    public final FaceDetailBand6 band;

    public DownloadingObserver(FaceDetailBand6 band) {
        this.band = band;
    }

    @Override
    public final void onChanged(Object value) {
        FaceDetailBand6 activity = band;
        Boolean it = (Boolean) value;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null value fails this check and throws before the branch is reached.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it){
            FirmwareDownloader.start(activity);
        }
    }
}
