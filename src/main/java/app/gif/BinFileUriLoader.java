package app.gif;

import android.net.Uri;

import cg.w_2;

import com.bradavo.miband6.devices.miband7.FaceDetailBand7;

import h6.jj;

import java.io.File;

import ng.p_2;

import xg.b0_2;

/**
 * Points binFileUri at binFile/binfile.bin and connects to the band.
 */
@hg.e_2(c = "com.bradavo.miband6.devices.miband7.FaceDetailBand7$isDownloading$1$1",
        f = "FaceDetailBand7.kt", l = {}, m = "invokeSuspend")
public final class BinFileUriLoader extends hg.h_2 implements p_2 {
    public final FaceDetailBand7 band;

    // Arity 2 matches invoke(p1, p2).
    public BinFileUriLoader(FaceDetailBand7 b, fg.d_2<? super BinFileUriLoader> c) {
        super(2, (fg.d_2) c);
        this.band = b;
    }

    @Override public final fg.d_2<w_2> create(Object value, fg.d_2<?> completion) {
        return (fg.d_2<w_2>) (fg.d_2) new BinFileUriLoader(band, (fg.d_2) completion);
    }

    @Override public Object invoke(Object p1, Object p2) {
        return ((BinFileUriLoader) (Object) create((b0_2) p1, (fg.d_2) p2)).invokeSuspend(w_2.a);
    }

    @Override public final Object invokeSuspend(Object result) {
        gg.a_2 coroutine_suspended = gg.a_2.COROUTINE_SUSPENDED;
        jj.t(result);
        try {
            // This must stay the same path that BinFileCopyTask writes to, or connectBand will
            // find no file.
            File d = new File(band.getExternalFilesDir("binFile"), "binfile.bin");
            Uri uri = Uri.fromFile(d);
            // Assigned before connectBand() is called, so anything connectBand reads already sees
            // the new uri.
            band.binFileUri = uri;
            band.connectBand();
        } catch (Exception e) { e.printStackTrace(); }
        return w_2.a;
    }
}
