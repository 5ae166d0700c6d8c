/*
 * Observer shared by two watch-face screens; id chooses the case and how the activity and value
 * are cast. With id 0, a false value on a FaceDetailBand5 launches BinFileDownloadJob, so
 * installation starts once downloading stops. Any other id treats the value as a failure flag for
 * a FaceDetailBand7. On true it shows a cancelable installation-failed sheet with a try-again
 * button and keeps that sheet on the activity.
 */
package ralrenia;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7;

import app.gif.DialogClickListener;
import com.bradavo.miband6.dialogs.DialogSheet;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class InstallationObserver implements Observer {

    public final int id;
    public final AppCompatActivity activity;

    public InstallationObserver(AppCompatActivity appCompatActivity, int id) {

        this.id = id;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onChanged(Object it) {

        switch (this.id) {
            case 0: {
                FaceDetailBand5 band5Activity = (FaceDetailBand5) this.activity;
                Boolean downloading = (Boolean) it;

                // Unboxing makes a null value throw here; true does nothing.
                if (!downloading) {
                    // The job runs in the activity's lifecycle scope, so it is cancelled if the
                    // activity is destroyed first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(band5Activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BinFileDownloadJob(band5Activity, null));
                }

                break;
            }

            default: {

                    FaceDetailBand7 band7Activity = (FaceDetailBand7)this.activity;
                    Boolean failed = (Boolean) it;

                    if (failed) {
                        View view = LayoutInflater.from(band7Activity).inflate(R.layout.installation_failed_layout, null);
                        MaterialButton tryAgain = (MaterialButton) view.findViewById(R.id.tryAgain);
                        tryAgain.setOnClickListener(new DialogClickListener(band7Activity, 0));
                        DialogSheet dialogSheet = new DialogSheet(band7Activity, false);
                        dialogSheet.init();
                        dialogSheet.cancelable = true;
                        dialogSheet.canceledOnTouchOutside(true);
                        dialogSheet.setContentView(view);
                        dialogSheet.show();

                        // Each true value builds and shows a new sheet, and this replaces the
                        // stored reference.
                        band7Activity.installationFailedDialog = dialogSheet;
                    }
                }
        }

    }
}
