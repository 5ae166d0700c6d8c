package app.face.detail;

import android.net.Uri;

import cg.w_2;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6;

import h6.jj;

import java.io.File;

import ng.p_2;

import xg.b0_2;

@hg.e_2(c = "com.bradavo.miband6.devices.miband6.FaceDetailBand6$isDownloading$1$1", f = "FaceDetailBand6.kt", l = {}, m = "invokeSuspend")
public final class SaveBinFileCoroutine extends hg.h_2 implements p_2 {
    public final FaceDetailBand6 band;

    public SaveBinFileCoroutine(FaceDetailBand6 band, fg.d_2<? super SaveBinFileCoroutine> completion) {
        super(2, (fg.d_2) completion);
        this.band = band;
    }

    @Override
    public final fg.d_2<w_2> create(Object value, fg.d_2<?> completion) {
        return (fg.d_2<w_2>) (fg.d_2) new SaveBinFileCoroutine(band, (fg.d_2) completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((SaveBinFileCoroutine) (Object) create((b0_2) value, (fg.d_2<?>) value2)).invokeSuspend(w_2.a);
    }

    // The body never suspends, so it finishes in one pass and always returns w_2.a.
    @Override
    public final Object invokeSuspend(Object result) {
        gg.a_2 suspended = gg.a_2.COROUTINE_SUSPENDED;
        jj.t(result);
        try {
            // This is the same directory and file name that DownloadBinFileAction writes to. The
            // file is not checked for existence. With a null directory, java.io.File treats the
            // path as a bare relative "binfile.bin".
            File file = new File(band.getExternalFilesDir("binFile"), "binfile.bin");
            FaceDetailBand6 activity = band;
            Uri fromFile = Uri.fromFile(file);
            g2.b_2.h(fromFile, "fromFile(file)");
            // binFileUri is set before onBinFileReady so the callback sees the new Uri.
            activity.binFileUri = fromFile;
            FaceDetailBand6.onBinFileReady(band);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return w_2.a;
    }
}
