/*
 * Copies a cached download into the app's external binFile directory as binfile.bin. It then
 * closes the view model's downloading sheet, sets isDownloading to false and deletes the cached
 * file. Any failure along the way is printed and passed to DownloadErrorHandler with this context
 * and view model. That handler shows the error toast, and isDownloading is left unchanged.
 */
package app.handlers;

import android.content.Context;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel;

import download.CacheDirs;
import com.bradavo.miband6.dialogs.DialogSheet;

import java.io.File;
import java.util.Objects;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BinFileCopyTask extends Lambda implements Function0 {
    public final Context context;
    public final FaceDetailBand4ViewModel viewModel;
    public final String name;

    public BinFileCopyTask(String str, Context context, FaceDetailBand4ViewModel faceDetailBand4ViewModel) {
        super(0);
        this.name = str;
        this.context = context;
        this.viewModel = faceDetailBand4ViewModel;
    }

    @Override
    public final Object invoke() {
        File cacheFile = CacheDirs.getFile(
                this.name);
        try {
            File externalFilesDir = this.context.getExternalFilesDir("binFile");
            Boolean valueOf;


            if (externalFilesDir != null) {
                valueOf = externalFilesDir.isDirectory();
            } else
                valueOf = null;
            // Throws when external storage is unavailable. The outer catch prints it, closes the
            // dialog and shows the download error, skipping the copy and the flag update.
            Objects.requireNonNull(valueOf);
            // The directory is created only when it is not one already; the result of mkdirs is
            // ignored.
            if (!valueOf)
                externalFilesDir.mkdirs();
            // Overwrite is true, so an earlier binfile.bin is replaced; 8192 is the buffer size in
            // bytes used while copying.
            FilesKt.copyTo(
                    new File(cacheFile.getAbsolutePath()), new File(externalFilesDir, "binfile.bin"), true, 8192);
            // The dismiss has its own try, so a failure there is only printed and still lets the
            // flag update and the cache deletion run.
            try {
                DialogSheet dialogSheet = this.viewModel.downloadingDialog;
                dialogSheet.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.viewModel.isDownloading.setValue(Boolean.FALSE);
            cacheFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            new DownloadErrorHandler(this.context, this.viewModel).invoke(e);
        }
        return Unit.INSTANCE;
    }
}
