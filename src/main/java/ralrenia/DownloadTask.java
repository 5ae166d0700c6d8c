/*
 * Moves a finished download from its cache file into the external binFile directory as
 * binfile.bin. It then closes the downloading sheet, sets isDownloading to false and deletes the
 * cache file. Any failure on the way is printed and passed to DownloadErrorHandler.
 */
package ralrenia;

import android.content.Context;

import com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel;
import com.bradavo.miband6.dialogs.DialogSheet;

import kotlin.jvm.internal.Intrinsics;
import download.CacheDirs;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import java.io.File;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DownloadTask extends Lambda implements Function0 {
     public final String url;
     public final Context context;
     public final FaceDetailBand5ViewModel viewModel;

    public DownloadTask(String url, Context context, FaceDetailBand5ViewModel viewModel) {
        super(0);

        this.url = url;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        File cacheFile = CacheDirs.getFile(url);

        try {
            File fileDirectory = context.getExternalFilesDir("binFile");
            Boolean isDirectory;
            // getExternalFilesDir returns null when external storage is unavailable; checkNotNull
            // then throws, the outer catch prints it, closes the sheet and shows the download
            // error, and nothing is copied.
            if (fileDirectory == null) {
                isDirectory = null;
            } else {
                isDirectory = fileDirectory.isDirectory();
            }

            Intrinsics.checkNotNull(isDirectory);
            if (!isDirectory) {
                // If the directory still cannot be created, the copy below throws and the outer
                // catch reports it.
                fileDirectory.mkdirs();
            }

            File file = new File(fileDirectory, "binfile.bin");
            // overwrite is true, so an earlier binfile.bin is replaced; 8192 is the copy buffer
            // size in bytes.
            FilesKt.copyTo(new File(cacheFile.getAbsolutePath()), file, true, 8192);

            // A failure to close the sheet is only printed, so isDownloading is still cleared and
            // the cache file still deleted.
            try {
                DialogSheet downloadingDialog = viewModel.downloadingDialog;
                if (downloadingDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("downloadingDialog");
                    throw null;
                }

                downloadingDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            viewModel.isDownloading.setValue(Boolean.FALSE);
            // The cache file is deleted only after a successful copy, so a failed copy leaves it
            // in place.
            cacheFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            new DownloadErrorHandler(context, viewModel).invoke(e);
        }

        return Unit.INSTANCE;
    }

}
