/*
 * Coroutine body that hands the saved binfile.bin to the band. It builds a file Uri for
 * binfile.bin in the activity's external binFile folder, stores it in binFileUri and calls the
 * static sendToConnectedBand. Any exception along the way is printed and the coroutine still
 * completes.
 */
package app.face.detail;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bradavo.miband6.devices.miband6.FaceDetailBand6$isDownloading$1$1", f = "FaceDetailBand6.kt", l = {}, m = "invokeSuspend")
public final class SaveBinFileCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FaceDetailBand6 band;

    public SaveBinFileCoroutine(FaceDetailBand6 band, Continuation<? super SaveBinFileCoroutine> completion) {
        super(2, (Continuation) completion);
        this.band = band;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // create copies only the activity reference; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new SaveBinFileCoroutine(band, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Each invoke builds a fresh instance and runs it with Unit as the resumed result.
        return ((SaveBinFileCoroutine) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    // The body never suspends, so it finishes in one pass and always returns Unit.
    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result passed in is rethrown here, before any file work.
        ResultKt.throwOnFailure(result);
        try {
            // If getExternalFilesDir returns null, java.io.File treats the parent as absent, so
            // the path becomes a bare relative binfile.bin rather than one in the app folder.
            File file = new File(band.getExternalFilesDir("binFile"), "binfile.bin");
            Uri fromFile = Uri.fromFile(file);
            Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(file)");
            // binFileUri is set before sendToConnectedBand so the callback sees the new Uri.
            band.binFileUri = fromFile;
            FaceDetailBand6.sendToConnectedBand(band);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
