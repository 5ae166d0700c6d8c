package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bradavo.miband6.views.FacesList;

import dialogsheet.DialogSheet;
import teldeza.TeldeZa;

public final class PremiumDialogClickListener implements View.OnClickListener {
    public final DialogSheet dialogSheet;
    public final FacesList facesList;

    public PremiumDialogClickListener(final DialogSheet dialogSheet, final FacesList facesList) {
        this.dialogSheet = dialogSheet;
        this.facesList = facesList;
    }

    @Override
    public final void onClick(final View v) {
        // The sheet is closed before the rate dialog is requested from the shared TeldeZa
        // instance.
        dialogSheet.dismiss();
        final FragmentManager supportFragmentManager = facesList.getSupportFragmentManager();
        // -1 and the two nulls are passed to showRateDialog as they are.
        TeldeZa.Companion.getInstance().rateHelper.showRateDialog(supportFragmentManager, -1, null, null);
    }
}
