/*
 * Click handler in a faces list dialog sheet. It hands the FacesList to the PremiumManager
 * singleton so that its rate dialog is shown over that activity.
 */
package app.ui;

import android.view.View;

import com.bradavo.miband6.views.FacesList;

import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.teldeza.PremiumManager;

public final class PremiumDialogClickListener implements View.OnClickListener {
    public final DialogSheet dialogSheet;
    public final FacesList facesList;

    public PremiumDialogClickListener(final DialogSheet dialogSheet, final FacesList facesList) {
        this.dialogSheet = dialogSheet;
        this.facesList = facesList;
    }

    @Override
    public final void onClick(final View v) {
        // The sheet is closed before the rate dialog is requested from the premium SDK.
        dialogSheet.dismiss();
        // The singleton is looked up on each click rather than held in a field.
        PremiumManager.getInstance().showRateDialog(facesList);
    }
}
