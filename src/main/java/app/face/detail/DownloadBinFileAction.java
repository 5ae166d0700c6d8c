/*
 * Moves a downloaded watch file out of the cache into the app's external binFile folder as
 * binfile.bin, overwriting any earlier copy. On success it closes the model's downloading dialog,
 * sets isDownloading to false and deletes the cached source. Any failure in the folder or copy
 * steps goes to DownloadErrorHandler instead.
 */
package app.face.detail;

import android.content.Context;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;

import com.bradavo.miband6.dialogs.DialogSheet;

import download.CacheDirs;

import java.io.File;

public final class DownloadBinFileAction extends Lambda<Unit> implements Function0<Unit> {
        public final String path;
        public final Context context;
        public final FaceDetailBand6ViewModel model;

        public DownloadBinFileAction(String path,
                              Context context, FaceDetailBand6ViewModel model) {
            super(0);
            this.path = path;
            this.context = context;
            this.model = model;
        }

        @Override
        public final Unit invoke() {
            File watchfile = CacheDirs.getFile(path);
            try {
                File file = context.getExternalFilesDir("binFile");
                // getExternalFilesDir returns null when external storage is unavailable; isDir is
                // then null, so checkNotNull throws and the outer catch reports it as a download
                // error.
                Boolean isDir = (file != null) ? file.isDirectory() : null;
                Intrinsics.checkNotNull(isDir);
                if (!isDir) file.mkdirs();
                File binFile = new File(file, "binfile.bin");
                // If the copy throws, control jumps to the outer catch, which closes the dialog
                // and shows the download error. isDownloading is not touched, so no install
                // starts, and the source file is kept.
                FilesKt.copyTo(new File(watchfile.getAbsolutePath()), binFile, true, 8192);
                // A failure to close the dialog is only printed, so isDownloading is still cleared
                // and the source is still deleted.
                try {
                    DialogSheet dialogSheet = model.downloadingDialog;
                    if (dialogSheet == null) Intrinsics.throwUninitializedPropertyAccessException("downloadingDialog");
                    dialogSheet.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                model.isDownloading.setValue(false);
                // The cached source is removed only after a successful copy, and the result of
                // delete is not checked.
                watchfile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                // A new handler is built for each failure and given the same context and model.
                new DownloadErrorHandler(context, model).invoke(e);
            }
            return Unit.INSTANCE;
        }
    }
