package app.face.detail;

import android.content.Context;

import cg.w_2;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;

import dialog.DialogSheet;

import download.CacheDirs;

import java.io.File;

public final class DownloadBinFileAction extends og.k_2 implements ng.a_2 {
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
        public final Object invoke() {
            // Copies the downloaded file to binFile/binfile.bin in external files storage.
            File watchfile = CacheDirs.getFile(path);
            try {
                File file = context.getExternalFilesDir("binFile");
                // getExternalFilesDir returns null when shared storage is unavailable, so isDir
                // can be null here.
                Boolean isDir = (file != null) ? file.isDirectory() : null;
                g2.b_2.f(isDir);
                if (!isDir) file.mkdirs();
                File binFile = new File(file, "binfile.bin");
                // If the copy throws, control jumps to the outer catch. The dialog stays open,
                // notifyLiveData is not touched, and the source file is kept.
                lg.c_2.H(new File(watchfile.getAbsolutePath()), binFile);
                // A dismiss failure is caught on its own so it cannot stop the update and delete
                // below.
                try {
                    DialogSheet dialogSheet = model.downloadingDialog;
                    if (dialogSheet == null) g2.b_2.s("downloadingDialog");
                    dialogSheet.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                model.notifyLiveData.j(false);
                // The cached source is deleted only after a successful copy.
                watchfile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return w_2.a;
        }
    }
