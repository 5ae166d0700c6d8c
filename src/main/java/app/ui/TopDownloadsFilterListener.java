package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradavo.miband6.R;
import com.bradavo.miband6.views.TopDownloads;

import compat.ContextResources;
import dialogs.ActionDialog;
import teldeza.TeldeZa;
import rate.RatingDialog;

public final class TopDownloadsFilterListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TopDownloadsFilterListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // kind fixes the target type: 0 TopDownloads, 1 ActionDialog, anything else RatingDialog.
        switch (kind) {
            case 0: {
                // Marks only the top_all chip as selected, then stores period 1000 so later
                // retries reuse it, loads that period and scrolls back to the top.
                TopDownloads topDownloads = (TopDownloads) target;
                ((TextView) topDownloads.findCachedViewById(R.id.top_week)).setBackground(
                        ContextResources.DrawableLoader.getDrawable(topDownloads, R.drawable.chip_unselected));
                ((TextView) topDownloads.findCachedViewById(R.id.top_month)).setBackground(
                        ContextResources.DrawableLoader.getDrawable(topDownloads, R.drawable.chip_unselected));
                ((TextView) topDownloads.findCachedViewById(R.id.top_all)).setBackground(
                        ContextResources.DrawableLoader.getDrawable(topDownloads, R.drawable.chip_selected));
                topDownloads.selectedPeriod = 1000;
                topDownloads.getViewModel().loadTopDownloads(topDownloads.selectedPeriod);
                ((RecyclerView) topDownloads.findCachedViewById(R.id.topList)).scrollToPosition(0);
                return;
            }
            case 1: {
                ActionDialog actionDialog = (ActionDialog) target;
                // Runs the primary action; TopDownloadsClickListener kind 1 runs the secondary
                // one.
                actionDialog.primaryAction.invoke();
                return;
            }
            default: {
                RatingDialog ratingDialog = (RatingDialog) target;
                // The negative response is saved and responded is set before W() is called on the
                // dialog.
                TeldeZa.Companion.getInstance().preferences.saveRateResponse("negative");
                ratingDialog.responded = true;
                ratingDialog.W();
                return;
            }
        }
    }
}
