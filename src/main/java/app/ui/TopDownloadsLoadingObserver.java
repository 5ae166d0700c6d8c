/*
 * Observes a Boolean offline flag for TopDownloads and swaps what it shows. When the flag is true,
 * the offline image, error text and retry button appear and the topList RecyclerView is gone. When
 * it is false, the reverse holds. GONE rather than INVISIBLE removes the hidden views from the
 * layout entirely.
 */
package app.ui;

import android.view.View;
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
        // The flag is unboxed for each view, so a null value throws NullPointerException at the
        // first setVisibility call.
        Boolean isOffline = (Boolean) o;
        // Show the offline views and hide the list while offline, and the other way round
        ImageView offlineImage = (ImageView) topDownloads.findCachedViewById(R.id.offline_image_top);
        // The error views and the list are always in opposite states.
        offlineImage.setVisibility(isOffline.booleanValue() ? View.VISIBLE : View.GONE);
        ((TextView) topDownloads.findCachedViewById(R.id.text_view_error_top)).setVisibility(isOffline.booleanValue() ? View.VISIBLE : View.GONE);
        ((MaterialButton) topDownloads.findCachedViewById(R.id.button_retry_top)).setVisibility(isOffline.booleanValue() ? View.VISIBLE : View.GONE);
        ((RecyclerView) topDownloads.findCachedViewById(R.id.topList)).setVisibility(isOffline.booleanValue() ? View.GONE : View.VISIBLE);
    }
}
