package ralrenia;

import android.net.Uri;

import com.bradavo.miband6.devices.miband5.FaceDetailBand5;

import java.io.File;

import continuations.Resumable;
import coroutines.CoroutineInfo;
import coroutines.SuspendBlock;
import functions.TwoArgFunction;
import lang.UnitValue;
import results.ResultChecks;
import scopes.JobScope;
import suspension.SuspendMarkers;

@CoroutineInfo(
        c = "com.bradavo.miband6.devices.miband5.FaceDetailBand5$isDownloading$1$1",
        f = "FaceDetailBand5.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BinFileDownloadJob extends SuspendBlock implements TwoArgFunction {
    public final FaceDetailBand5 band;

    public BinFileDownloadJob(FaceDetailBand5 band, Resumable<? super BinFileDownloadJob> completion) {
        super(2, (Resumable) completion);
        this.band = band;
    }

    @Override
    public final Resumable<UnitValue> create(Object value, Resumable<?> completion) {
        // Each launch gets a fresh job bound to the same activity.
        return (Resumable<UnitValue>) (Resumable) new BinFileDownloadJob(this.band, (Resumable) completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Runs the body once right away and returns Unit; the body never suspends.
        BinFileDownloadJob job = (BinFileDownloadJob) (Object) create((JobScope) object, (Resumable) object2);
        UnitValue unit = UnitValue.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        SuspendMarkers marker = SuspendMarkers.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(object);
        try {
            // Must match the path DownloadTask writes: external dir "binFile", name "binfile.bin".
            // A null dir makes File resolve "binfile.bin" as a relative path.
            File binFile = new File(this.band.getExternalFilesDir("binFile"), "binfile.bin");
            FaceDetailBand5 band = this.band;
            Uri binFileUri = Uri.fromFile(binFile);
            // Assigned before installWatchFace is called.
            band.binFileUri = binFileUri;
            this.band.installWatchFace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UnitValue.INSTANCE;
    }

}
