/*
 * Shared click handler whose id chooses both the action and the type the target is cast to, so id
 * and target must be paired when it is built. Id 0 dismisses a watch-face activity's
 * installation-failed sheet and retries installWatchFace. Id 1 switches the top-downloads screen
 * to the month chip and reloads the list. Any other id does nothing.
 */
package ralrenia;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5;
import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.views.TopDownloads;

public final class ClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    public ClickListener(Object target, int id) {

        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        switch(id) {
            case 0: {
                FaceDetailBand5 activity = (FaceDetailBand5)this.target;

                DialogSheet dialogSheet = activity.installationFailedDialog;
                // installationFailedDialog is a late-initialized property, so a click before it is
                // assigned throws rather than retrying.
                if (dialogSheet == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("installationFailedDialog");
                    throw null;
                }

                dialogSheet.dismiss();
                activity.installWatchFace();
            }
            break;
            case 1: {
                TopDownloads topDownloads = (TopDownloads)this.target;

                View topWeek = (TextView)topDownloads.findCachedViewById(R.id.top_week);
                // Only the month chip ends up drawn as selected; the week and all-time chips are
                // reset to unselected.
                topWeek.setBackground(ContextCompat.getDrawable(topDownloads, R.drawable.chip_unselected));

                ((TextView)topDownloads.findCachedViewById(R.id.top_month)).setBackground(ContextCompat.getDrawable(topDownloads, R.drawable.chip_selected));
                ((TextView)topDownloads.findCachedViewById(R.id.top_all)).setBackground(ContextCompat.getDrawable(topDownloads, R.drawable.chip_unselected));

                // selectedPeriod is stored before loading, so the screen's saved period and the
                // requested list always match.
                topDownloads.selectedPeriod = 31;
                // After the reload request, the list scrolls back to its first item.
                topDownloads.getViewModel().loadTopDownloads(topDownloads.selectedPeriod);
                ((RecyclerView)topDownloads.findCachedViewById(R.id.topList)).scrollToPosition(0);
            }
            break;
            // Other ids served the premium SDK's rate prompt, which the app does not show.
        }

    }
}
