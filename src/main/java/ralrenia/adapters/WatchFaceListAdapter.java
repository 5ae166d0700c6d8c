/*
 * Shows pages of watch faces from Paging as cards. Each card's layout comes from the band id in
 * the "selectedBand" preference, and its language label is localized. Paging compares items with
 * DIFF_CALLBACK when new data arrives. Each row holder gets an ItemClickListener that sends the
 * tapped item to the OnItemClickListener given at construction. getItemViewType reports the
 * loading view type only for the position equal to the item count. Bound rows use positions 0 to
 * count minus 1, so they always get type 0.
 */
package ralrenia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bradavo.miband6.R;
import com.rishabhharit.roundedimageview.RoundedImageView;
import app.glide.SharedPrefsStore;
import com.bradavo.miband6.models.WatchFaceItem;
import com.bradavo.miband6.utils.ToastHelper;

import java.util.Objects;

public final class WatchFaceListAdapter
extends PagingDataAdapter<WatchFaceItem, RecyclerView.ViewHolder> {
    /**
     * Both checks use equals. An item whose content changed therefore counts as a different item,
     * and its row is removed and inserted rather than updated in place.
     */
    public static final DiffUtil.ItemCallback<WatchFaceItem> DIFF_CALLBACK;
    public final OnItemClickListener clickListener;
    public final SharedPrefsStore viewModel;
    /**
     * 1 is the view type for the loading position, and 0 is used for ordinary rows.
     */
    public final int loadingViewType;

    static {
        DIFF_CALLBACK = new DiffUtil.ItemCallback<WatchFaceItem>() {

            @Override
            public boolean areContentsTheSame(WatchFaceItem watchFaceItem, WatchFaceItem watchFaceItem2) {
                return Objects.equals(watchFaceItem, watchFaceItem2);
            }

            @Override
            public boolean areItemsTheSame(WatchFaceItem watchFaceItem, WatchFaceItem watchFaceItem2) {
                return Objects.equals(watchFaceItem, watchFaceItem2);
            }
        };
    }

    public WatchFaceListAdapter(OnItemClickListener onItemClickListener, SharedPrefsStore sharedPrefsStore) {
        super(DIFF_CALLBACK);
        this.clickListener = onItemClickListener;
        this.viewModel = sharedPrefsStore;
        this.loadingViewType = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int n) {
        int selectedBand = this.viewModel.sharedPreferences.getInt("selectedBand", 0);
        LayoutInflater inflater;
        // band5 and band4 share the band5 layout, band7 has its own, and any other value,
        // including the default of 0, uses band6.
        if (selectedBand != com.bradavo.miband6.R.id.band5 && selectedBand != com.bradavo.miband6.R.id.band4) {
            if (selectedBand != com.bradavo.miband6.R.id.band7) {
                n = com.bradavo.miband6.R.layout.faceslist_item_band6;
                inflater = LayoutInflater.from(parent.getContext());
            } else {
                System.out.println("selected band in watch face adapter is band7 ");
                n = com.bradavo.miband6.R.layout.faceslist_item_band7;
                inflater = LayoutInflater.from(parent.getContext());
            }
        } else {
            n = com.bradavo.miband6.R.layout.faceslist_item_band5;
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(n, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        if (this.getItemViewType(n) == this.loadingViewType) return;
        // getItem also records the access, which lets Paging load more pages near the edges. It
        // returns null for a placeholder, and that holder then keeps whatever an earlier bind put
        // in it.
        WatchFaceItem item = this.getItem(n);
        if (item == null) return;
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        RoundedImageView imageView = (RoundedImageView) itemHolder.itemView.findViewById(R.id.image);
        ToastHelper.loadImage(imageView, item.getImage());
        TextView textView = (TextView) itemHolder.itemView.findViewById(com.bradavo.miband6.R.id.language);
        String language = item.getLanguage();
        Context context = itemHolder.itemView.getContext();
        // Known English language names are swapped for localized strings, and anything else is
        // shown as it comes. A null language throws a NullPointerException at the switch.
        switch (language) {
            case "Polish":
                language = context.getString(com.bradavo.miband6.R.string.polish);
                break;
            case "Portuguese":
                language = context.getString(com.bradavo.miband6.R.string.portuguese);
                break;
            case "Russian":
                language = context.getString(com.bradavo.miband6.R.string.russian);
                break;
            case "Italian":
                language = context.getString(com.bradavo.miband6.R.string.italian);
                break;
            case "Spanish":
                language = context.getString(com.bradavo.miband6.R.string.spanish);
                break;
            case "English":
                language = context.getString(com.bradavo.miband6.R.string.english);
                break;
            case "Multilingual":
                language = context.getString(com.bradavo.miband6.R.string.multilingual);
                break;
            default:
                break;
        }
        // The download count is shown on the next line with an arrow prefix, so 87 downloads reads
        // "↓ 87".
        textView.setText(language);
        ((TextView) itemHolder.itemView.findViewById(com.bradavo.miband6.R.id.downloaded))
                .setText(new StringBuilder("\u2193 ").append(item.getDownloads()).toString());
    }

    @Override
    public int getItemViewType(int n) {
        // With 20 items loaded, position 20 maps to 1, the loading type, and positions 0 to 19 map
        // to 0.
        n = n == this.getItemCount() ? this.loadingViewType : 0;
        return n;
    }

    public final class ItemViewHolder
    extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
            // Each holder gets one listener when it is created. The listener looks up the position
            // and item only when the row is tapped.
            view.setOnClickListener(new ItemClickListener(this, WatchFaceListAdapter.this, 0));
        }
    }

    /**
     * Receives the tapped item when it is loaded. Placeholder rows never reach this listener.
     */
    public interface OnItemClickListener {
        void onItemClick(WatchFaceItem item);
    }
}
