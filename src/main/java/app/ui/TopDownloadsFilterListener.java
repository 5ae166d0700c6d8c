/*
 * Click handler for the "all" period chip on TopDownloads (kind 0). It gives top_all the selected
 * background and the week and month chips the unselected one. It then sets selectedPeriod to 1000,
 * reloads through the view model and scrolls the list back to the top.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradavo.miband6.R;
import com.bradavo.miband6.views.TopDownloads;


public final class TopDownloadsFilterListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TopDownloadsFilterListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // All three chips are repainted on every click, so exactly one shows the selected
                // drawable, whichever chip was selected before.
                TopDownloads topDownloads = (TopDownloads) target;
                ((TextView) topDownloads.findCachedViewById(R.id.top_week)).setBackground(
                        ContextCompat.getDrawable(topDownloads, R.drawable.chip_unselected));
                ((TextView) topDownloads.findCachedViewById(R.id.top_month)).setBackground(
                        ContextCompat.getDrawable(topDownloads, R.drawable.chip_unselected));
                ((TextView) topDownloads.findCachedViewById(R.id.top_all)).setBackground(
                        ContextCompat.getDrawable(topDownloads, R.drawable.chip_selected));
                // The period is stored on the activity before loading. Later reloads that read
                // selectedPeriod, such as TopDownloadsClickListener, therefore use the same value
                // 1000.
                topDownloads.selectedPeriod = 1000;
                topDownloads.getViewModel().loadTopDownloads(topDownloads.selectedPeriod);
                ((RecyclerView) topDownloads.findCachedViewById(R.id.topList)).scrollToPosition(0);
                return;
            }
            // Other kinds belonged to the premium SDK's dialogs, which the app does not use.
        }
    }
}
