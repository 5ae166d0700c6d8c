/*
 * Coroutine body that points the FaceDetailBand4 activity at binfile.bin in its external binFile
 * directory, then starts the band connection. EmptyStateObserver launches it in the activity's
 * lifecycle scope when its Boolean turns false. create makes a fresh instance for the same
 * activity, and invoke runs that instance at once with Unit. Nothing here suspends, so the body
 * completes in one step.
 */
package app.handlers;

import android.net.Uri;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bradavo.miband6.devices.miband4.FaceDetailBand4$isDownloading$1$1", f = "FaceDetailBand4.kt", l = {}, m = "invokeSuspend")
public final class BinFileDownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FaceDetailBand4 activity;

    public BinFileDownloadCoroutine(FaceDetailBand4 faceDetailBand4, Continuation<? super BinFileDownloadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = faceDetailBand4;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, it is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);

        try {
            // If getExternalFilesDir returns null, File gets no parent and the path is the
            // relative binfile.bin; errors from connectBand are only printed.
            File binFile = new File(this.activity.getExternalFilesDir("binFile"), "binfile.bin");
            Uri binFileUri = Uri.fromFile(binFile);
            this.activity.binFileUri = binFileUri;
            this.activity.connectBand();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BinFileDownloadCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BinFileDownloadCoroutine) (Object) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
