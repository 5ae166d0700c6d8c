package app.handlers;

import android.view.View;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4;
import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.viewmodels.FacesListViewModel;

/**
 * One click handler for several screens. type picks how target is cast, so every type must be
 * paired with a target of the matching class or onClick throws ClassCastException.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // dismiss() runs on installationFailedDialog before connectBand(), so the retry starts
                // only after that call returns.
                FaceDetailBand4 activity = (FaceDetailBand4) this.target;
                DialogSheet dialog = activity.installationFailedDialog;
                dialog.dismiss();
                activity.connectBand();
                return;
            }
            case 1:
                ((DialogSheet) this.target).dismiss();
                return;
            case 2: {
                FacesListViewModel viewModel = (FacesListViewModel) this.target;
                DialogSheet dialog = viewModel.sortDialog;
                dialog.dismiss();
                return;
            }
            // The premium SDK's screens (its state holder, type 3, and its relaunch paywall's close
            // button) are not part of the app: its stand-in shows none.
        }
    }
}
