package app.handlers;

import android.view.View;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4;
import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.viewmodels.FacesListViewModel;
import com.zipoapps.teldeza.ui.relaunch.RelaunchPremiumActivity;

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
                // a() runs on installationFailedDialog before connectBand(), so the retry starts
                // only after that call returns.
                FaceDetailBand4 activity = (FaceDetailBand4) this.target;
                ha.a_2 dialog = activity.installationFailedDialog;
                dialog.a();
                activity.connectBand();
                return;
            }
            case 1:
                ((DialogSheet) this.target).dismiss();
                return;
            case 2: {
                FacesListViewModel viewModel = (FacesListViewModel) this.target;
                ha.a_2 dialog = viewModel.sortDialog;
                dialog.a();
                return;
            }
            case 3: {
                yb.j_2 owner = (yb.j_2) this.target;
                yb.h_2 holder = owner.d;
                // copy of the current state with its first flag set
                holder.a(yb.m_2.a(holder.g, true, 0, 0, null, null, 30));
                return;
            }
            // Any type other than 0 to 3 lands here, so target must be a RelaunchPremiumActivity.
            default:
                ((RelaunchPremiumActivity) this.target).finish();
        }
    }
}
