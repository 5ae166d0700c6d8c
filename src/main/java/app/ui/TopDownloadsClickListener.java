/*
 * Click handler that asks the TopDownloads view model to load again for the period already held in
 * selectedPeriod.
 */
package app.ui;

import android.view.View;
import android.widget.ListView;

import com.bradavo.miband6.views.TopDownloads;


public final class TopDownloadsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TopDownloadsClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // Only kind 0 acts. Any other kind falls out of the switch, and the click does nothing.
        switch (kind) {
            case 0: {
                final TopDownloads topDownloads = (TopDownloads) target;
                topDownloads.getViewModel().loadTopDownloads(topDownloads.selectedPeriod);
                return;
            }
            // Other kinds belonged to the premium SDK's dialogs, which the app does not use.
        }
    }
}
