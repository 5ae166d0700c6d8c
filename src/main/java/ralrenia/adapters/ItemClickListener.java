/*
 * Handles clicks for two screens, chosen by the type given at construction. Type 0 serves a paged
 * list row: it looks up the tapped item by adapter position and hands it to the adapter's item
 * listener. Any other type shows the paywall from the faces list with a fixed source tag, then
 * dismisses the dialog sheet.
 */
package ralrenia.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.models.WatchFaceItem;
import com.bradavo.miband6.teldeza.PremiumManager;
import com.bradavo.miband6.views.FacesList;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object host;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                WatchFaceListAdapter.ItemViewHolder itemViewHolder = (WatchFaceListAdapter.ItemViewHolder) this.host;
                WatchFaceListAdapter watchFaceListAdapter = (WatchFaceListAdapter) this.extra;
                int position = itemViewHolder.getBindingAdapterPosition();
                // NO_POSITION is returned while the holder is being removed or
                // the data changed before the next layout. The click is dropped.
                if (position == RecyclerView.NO_POSITION) break;
                // peek reads the item without counting as an access, so a click never triggers a
                // page load. It returns null for a placeholder, and then the click is ignored.
                WatchFaceItem watchFaceItem = watchFaceListAdapter.peek(position);
                if (watchFaceItem == null) break;
                watchFaceListAdapter.clickListener.onItemClick(watchFaceItem);
                break;
            }
            default: {
                FacesList facesList = (FacesList) this.host;
                DialogSheet dialogSheet = (DialogSheet) this.extra;
                PremiumManager.Companion.getInstance();
                // "main_screen_navigation" is passed to the paywall as the place it was opened
                // from.
                PremiumManager.getInstance().showPaywall(facesList, "main_screen_navigation", -1);
                dialogSheet.dismiss();
            }
        }
    }

    public ItemClickListener(Object host, Object extra, int type) {
        this.type = type;
        this.host = host;
        this.extra = extra;
    }
}
