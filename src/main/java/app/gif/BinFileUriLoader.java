/*
 * Coroutine body that points the activity's binFileUri at binfile.bin in its external binFile
 * directory, then starts a band connection. create() returns a fresh instance bound to the same
 * activity, and invoke() builds one and runs its body at once, since the body never suspends. Any
 * exception from the file, URI or connect steps is printed and swallowed, so the coroutine still
 * completes with Unit.
 */
package app.gif;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.bradavo.miband6.devices.miband7.FaceDetailBand7;

import java.io.File;

/**
 * Points binFileUri at binFile/binfile.bin and connects to the band.
 */
@DebugMetadata(c = "com.bradavo.miband6.devices.miband7.FaceDetailBand7$isDownloading$1$1",
        f = "FaceDetailBand7.kt", l = {}, m = "invokeSuspend")
public final class BinFileUriLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FaceDetailBand7 band;

    // Arity 2 matches invoke(scope, completion).
    public BinFileUriLoader(FaceDetailBand7 b, Continuation<? super BinFileUriLoader> c) {
        super(2, (Continuation) c);
        this.band = b;
    }

    @Override public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BinFileUriLoader(band, (Continuation) completion);
    }

    @Override public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((BinFileUriLoader) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Object invokeSuspend(Object result) {
        // Rethrows when the resume value carries a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        try {
            File d = new File(band.getExternalFilesDir("binFile"), "binfile.bin");
            Uri uri = Uri.fromFile(d);
            // Assigned before connectBand() so the new URI is already in place when the connection
            // starts.
            band.binFileUri = uri;
            band.connectBand();
        } catch (Exception e) { e.printStackTrace(); }
        return Unit.INSTANCE;
    }
}
