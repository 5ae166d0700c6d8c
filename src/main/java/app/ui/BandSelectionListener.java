/*
 * Reacts to a band choice made in a dialog sheet's radio group on the faces list. A real choice is
 * saved under "selectedBand" in the activity's preferences and the sheet is dismissed. Every band
 * except band6 then restarts FacesList so that the list loads again. A cleared group stores
 * nothing and shows a toast instead.
 */
package app.ui;

import android.content.Intent;
import android.widget.RadioGroup;

import com.bradavo.miband6.R;
import com.bradavo.miband6.views.FacesList;

import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.utils.ToastHelper;

public final class BandSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final FacesList facesList;
    public final DialogSheet dialogSheet;

    public BandSelectionListener(final FacesList facesList, final DialogSheet dialogSheet) {
        this.facesList = facesList;
        this.dialogSheet = dialogSheet;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        // RadioGroup passes -1 when its check is cleared, and that case skips straight to the
        // toast below.
        if (checkedId != -1) {
            switch (checkedId) {
                case R.id.band4:
                    System.out.println("band4");
                    break;
                case R.id.band5:
                    System.out.println("band5");
                    break;
                case R.id.band6:
                    System.out.println("band6");
                    break;
                case R.id.band7:
                    System.out.println("band7");
                    break;
                default:
                    break;
            }
            // The raw view id is stored here, not a band number.
            facesList.getPreferences().putInt("selectedBand", checkedId);
            dialogSheet.dismiss();
            // Picking band6 leaves the current activity running as it is.
            if (checkedId == R.id.band6) {
                return;
            }
            // Reload the list for the newly selected band
            facesList.finish();
            facesList.startActivity(new Intent(facesList, FacesList.class));
            return;
        }
        ToastHelper.show(facesList, "Please select your band.");
    }
}
