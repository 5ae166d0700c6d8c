package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bradavo.miband6.R;
import com.bradavo.miband6.views.TopDownloads;

public final class TopDownloadsLoadingObserver implements Observer {
    public final TopDownloads topDownloads;

    public TopDownloadsLoadingObserver(TopDownloads topDownloads) {
        this.topDownloads = topDownloads;
    }

    @Override
    public final void onChanged(Object o) {
        TopDownloads topDownloads = this.topDownloads;
        // The value must be a non-null Boolean, because unboxing null throws.
        Boolean isOffline = (Boolean) o;
        // Show the offline views and hide the list while offline, and the other way round
        ImageView offlineImage = (ImageView) topDownloads.findCachedViewById(R.id.offline_image_top);
        // 0 and 8 are View.VISIBLE and View.GONE, so the error views and the list are always in
        // opposite states.
        offlineImage.setVisibility(isOffline.booleanValue() ? 0 : 8);
        ((TextView) topDownloads.findCachedViewById(R.id.text_view_error_top)).setVisibility(isOffline.booleanValue() ? 0 : 8);
        ((MaterialButton) topDownloads.findCachedViewById(R.id.button_retry_top)).setVisibility(isOffline.booleanValue() ? 0 : 8);
        ((RecyclerView) topDownloads.findCachedViewById(R.id.topList)).setVisibility(isOffline.booleanValue() ? 8 : 0);
    }
}
