package app.ui;

import android.view.View;
import android.widget.ListView;

import com.bradavo.miband6.views.TopDownloads;

import dialogs.ActionDialog;
import rate.RatingDialog;
import spinner.PopupSpinner;

public final class TopDownloadsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TopDownloadsClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // kind fixes the target type: 0 TopDownloads, 1 ActionDialog, 2 PopupSpinner, anything
        // else RatingDialog. A wrong target throws ClassCastException.
        switch (kind) {
            case 0: {
                final TopDownloads topDownloads = (TopDownloads) target;
                // Reloads with the stored selectedPeriod, so a retry keeps the current filter.
                topDownloads.getViewModel().loadTopDownloads(topDownloads.selectedPeriod);
                return;
            }
            case 1: {
                final ActionDialog actionDialog = (ActionDialog) target;
                actionDialog.secondaryAction.invoke();
                return;
            }
            case 2: {
                final PopupSpinner spinner = (PopupSpinner) target;
                final ListView listView = spinner.popup.listView;
                // The list view may be null. When it is present, the selection is reset before the
                // popup is shown.
                if (listView != null) {
                    listView.setSelectionAfterHeaderView();
                }
                spinner.popup.show();
                return;
            }
            default: {
                final androidx.fragment.app.k_2 dialog = (RatingDialog) target;
                dialog.W();
                return;
            }
        }
    }
}
