/*
 * Coroutine body that points the watch-face activity at binfile.bin in its external binFile
 * directory and then starts installation. create builds a fresh job for the same activity. invoke
 * creates one and runs invokeSuspend once with Unit. invokeSuspend does all of this without
 * suspending.
 */
package ralrenia;

import android.net.Uri;

import com.bradavo.miband6.devices.miband5.FaceDetailBand5;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.bradavo.miband6.devices.miband5.FaceDetailBand5$isDownloading$1$1",
        f = "FaceDetailBand5.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BinFileDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FaceDetailBand5 band;

    public BinFileDownloadJob(FaceDetailBand5 band, Continuation<? super BinFileDownloadJob> completion) {
        // The 2 is the lambda arity, which matches Function2's scope and continuation arguments.
        super(2, (Continuation) completion);
        this.band = band;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BinFileDownloadJob(this.band, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        BinFileDownloadJob job = (BinFileDownloadJob) (Object) create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed incoming result is rethrown before any file or activity state is touched.
        ResultKt.throwOnFailure(object);
        // Any exception here, including one from installWatchFace, is printed and swallowed, so
        // the job still returns Unit.
        try {
            File binFile = new File(this.band.getExternalFilesDir("binFile"), "binfile.bin");
            Uri binFileUri = Uri.fromFile(binFile);
            // binFileUri is updated before installWatchFace is called, so that call sees this
            // file's URI in the field.
            this.band.binFileUri = binFileUri;
            this.band.installWatchFace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

}
