package app.gif;

import android.content.Context;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel;

import java.io.File;

import download.CacheDirs;

/**
 * Copies the downloaded face file to binFile/binfile.bin, closes the downloading dialog
 * and marks the download as finished.
 */
public final class BinFileCopyTask extends Lambda<Unit> implements Function0<Unit> {

    public final String path;
    public final Context context;
    public final FaceDetailBand7ViewModel model;

    public BinFileCopyTask(String path, Context context, FaceDetailBand7ViewModel model) {
        super(0);
        this.path = path;
        this.context = context;
        this.model = model;
    }

    @Override public Unit invoke() {
        String path = this.path;
        Context con = this.context;
        FaceDetailBand7ViewModel model = this.model;
        File file = CacheDirs.getFile(path);
        try {
            File f = con.getExternalFilesDir("binFile");
            // Both f and isDir are null when getExternalFilesDir cannot provide the directory.
            Boolean isDir = (f != null) ? f.isDirectory() : null;
            Intrinsics.checkNotNull(isDir);
            // Creates the binFile folder on the first download.
            if (!isDir) f.mkdirs();
            // BinFileUriLoader reads this same binFile/binfile.bin path, so the two must stay in
            // sync.
            File binFile = new File(f, "binfile.bin");
            FilesKt.copyTo(new File(file.getAbsolutePath()), binFile, true, 8192);
            // Caught separately so that a dialog failure still lets isDownloading be reset and the
            // source file be deleted.
            try {
                model.downloadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.isDownloading.setValue(Boolean.FALSE);
            // The source is removed only after a successful copy. If the copy throws, the source
            // stays and isDownloading is not reset, so no install starts; the dialog closes and
            // the download error shows.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            new DownloadErrorHandler(con, model).invoke(e);
        }
        return Unit.INSTANCE;
    }
}
