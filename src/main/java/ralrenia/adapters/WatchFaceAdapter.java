/*
 * Keeps a plain in-memory list of watch faces and shows each one as a card. The card layout comes
 * from the band id saved in the "selectedBand" preference. replaceItems swaps the whole list and
 * redraws every row. Each holder gets one ClickListener when it is created. That listener reads
 * the holder's position at tap time and takes the item from the same list, so the list must not be
 * changed without notifying the adapter.
 */
package ralrenia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradavo.miband6.R;
import com.rishabhharit.roundedimageview.RoundedImageView;
import app.glide.SharedPrefsStore;
import com.bradavo.miband6.models.WatchFaceItem;
import com.bradavo.miband6.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public final class WatchFaceAdapter extends RecyclerView.Adapter {
    public final SharedPrefsStore viewModel;
    /**
     * The list is replaced in place by replaceItems, and ClickListener reads from it by adapter
     * position.
     */
    public ArrayList<WatchFaceItem> ralreNia;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        System.out.println("reached in listadapter");
        int layout = com.bradavo.miband6.R.layout.faceslist_item_band6;
        LayoutInflater.from(viewGroup.getContext()).inflate(com.bradavo.miband6.R.layout.faceslist_item_band6, viewGroup, false);
        LayoutInflater layoutInflater;
        // band7 and band5 get their own layouts. Every other value keeps the band6 layout,
        // including band4 and the default of 0.
        switch (this.viewModel.sharedPreferences.getInt("selectedBand", 0)) {
            default: {
                layoutInflater = LayoutInflater.from(viewGroup.getContext());
                break;
            }
            case com.bradavo.miband6.R.id.band7: {
                layoutInflater = LayoutInflater.from(viewGroup.getContext());
                layout = com.bradavo.miband6.R.layout.faceslist_item_band7;
                break;
            }
            // This is the last case, so it ends the switch without needing a break.
            case com.bradavo.miband6.R.id.band5: {
                layoutInflater = LayoutInflater.from(viewGroup.getContext());
                layout = com.bradavo.miband6.R.layout.faceslist_item_band5;
            }
        }
        View view = layoutInflater.inflate(layout, viewGroup, false);
        return new WatchFaceViewHolder(view);
    }

    public WatchFaceAdapter(SharedPrefsStore sharedPrefsStore) {
        this.viewModel = sharedPrefsStore;
        this.ralreNia = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        WatchFaceViewHolder holder = (WatchFaceViewHolder) viewHolder;
        // The item is read at bind time from the list's current contents, so the position must be
        // within the list size.
        WatchFaceItem watchFaceItem = this.ralreNia.get(n);
        RoundedImageView imageView = (RoundedImageView) holder.view.findViewById(R.id.image);
        ToastHelper.loadImage(imageView, watchFaceItem.getImage());
        TextView languageView = (TextView) holder.view.findViewById(com.bradavo.miband6.R.id.language);
        String language = watchFaceItem.getLanguage();
        Context context = holder.itemView.getContext();
        // Known English names are swapped for localized strings, and any other value is shown
        // unchanged. A null language would throw a NullPointerException, because switch on a
        // String calls hashCode.
        switch (language) {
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
        // The download count gets an arrow prefix on the next line, so 1520 downloads shows as "↓
        // 1520".
        languageView.setText(language);
        ((TextView) holder.view.findViewById(com.bradavo.miband6.R.id.downloaded))
                .setText(new StringBuilder("\u2193 ").append(watchFaceItem.getDownloads()).toString());
    }

    /**
     * The adapter's own list is cleared and refilled, so it stays the same object.
     * notifyDataSetChanged then rebinds every visible row, with no item animations.
     */
    public final void replaceItems(List<WatchFaceItem> list) {
        this.ralreNia.clear();
        this.ralreNia.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.ralreNia.size();
    }

    public final class WatchFaceViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public WatchFaceViewHolder(View view) {
            super(view);
            this.view = view;
            // One listener is made per holder. Because it reads the position at click time,
            // recycled holders still open the item they currently show.
            view.setOnClickListener(new ClickListener(WatchFaceAdapter.this, this, 0));
        }
    }
}
