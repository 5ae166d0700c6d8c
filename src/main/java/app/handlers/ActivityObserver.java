/*
 * Reacts to a Boolean LiveData value for one of three activities, with the branch picked by the
 * type code given at construction. Type 0 expects a FaceDetailBand4. On true it builds a
 * cancelable failure sheet whose retry button uses a MultiClickListener of type 0, and shows it.
 * Type 1 expects a FaceDetailBand7 and calls FirmwareDownloader.onComplete on true. Any other type
 * expects AddData: on true it shows a saved toast and clears the file name field. Each branch
 * casts the activity, so the activity must match its type code.
 */
package app.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband4.FaceDetailBand4;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7;
import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.views.AddData;

import firmware.FirmwareDownloader;
import com.bradavo.miband6.utils.ToastHelper;

public final class ActivityObserver implements Observer {
    public final int type;
    public final AppCompatActivity activity;

    public ActivityObserver(AppCompatActivity appCompatActivity, int type) {
        this.type = type;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                FaceDetailBand4 activity = (FaceDetailBand4) this.activity;
                // The value is unboxed in the if, so a null value throws there; false does nothing
                // in every branch.
                Boolean failed = (Boolean) obj;
                if (failed) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.installation_failed_layout, null);
                    ((MaterialButton) view.findViewById(R.id.tryAgain)).setOnClickListener(new MultiClickListener(activity, 0));
                    DialogSheet dialog = new DialogSheet(activity, false);
                    dialog.init();
                    dialog.cancelable = true;
                    dialog.canceledOnTouchOutside(true);
                    dialog.setContentView(view);
                    dialog.show();
                    // Kept on the activity so that MultiClickListener type 0 can dismiss this same
                    // sheet before it calls connectBand again.
                    activity.installationFailedDialog = dialog;
                }
                return;
            }
            case 1: {
                FaceDetailBand7 activity = (FaceDetailBand7) this.activity;
                Boolean value = (Boolean) obj;
                if (value) {
                    FirmwareDownloader.onComplete(activity);
                }
                return;
            }
            default: {
                AddData activity = (AddData) this.activity;
                Boolean isSaved = (Boolean) obj;
                if (isSaved) {
                    ToastHelper.show(activity, "watch face saved");
                    ((EditText) activity._$_findCachedViewById(R.id.add_fileName)).getText().clear();
                }
            }
        }
    }
}
