package ralrenia;

import android.content.Context;

import com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel;

import checks.Preconditions;
import download.CacheDirs;
import fileio.FileOps;
import functions.NoArgFunction;
import java.io.File;
import lambdas.LambdaBase;
import lang.UnitValue;

/**
 * After a download, copies the cached file into external "binFile/binfile.bin" and clears
 * isDownloading.
 */
public final class DownloadTask extends LambdaBase implements NoArgFunction {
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
            // then throws, the outer catch prints it, and nothing is copied.
            if (fileDirectory == null) {
                isDirectory = null;
            } else {
                isDirectory = fileDirectory.isDirectory();
            }

            Preconditions.checkNotNull(isDirectory);
            if (!isDirectory) {
                // mkdirs runs only when the directory is missing; its result is ignored.
                fileDirectory.mkdirs();
            }

            // Must match the path BinFileDownloadJob reads.
            File file = new File(fileDirectory, "binfile.bin");
            FileOps.copy(new File(cacheFile.getAbsolutePath()), file);

            // A missing sheet must not stop the flag update and cache cleanup below.
            try {
                ha.a_2 downloadingDialog = viewModel.downloadingDialog;
                if (downloadingDialog == null) {
                    Preconditions.throwUninitialized("downloadingDialog");
                    throw null;
                }

                downloadingDialog.a();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // FALSE is posted only after a successful copy; the cache file is deleted last, so a
            // failed copy keeps it.
            viewModel.isDownloading.j(Boolean.FALSE);
            cacheFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return UnitValue.INSTANCE;
    }

}
