/*
 * Shows a paging load state as a list row with three views: a progress bar while loading, and a
 * retry button and error text otherwise. Every holder's retry button calls the retry function
 * passed in at construction.
 */
package ralrenia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.paging.LoadState;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bradavo.miband6.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadStateAdapter
extends androidx.paging.LoadStateAdapter {
    public final Function0<Unit> retry;

    /**
     * This function runs once for each tap on any holder's retry button.
     */
    public LoadStateAdapter(Function0<Unit> retry) {
        this.retry = retry;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, LoadState loadState) {
        // Each holder here is created by onCreateViewHolder below, so the cast holds.
        RecyclerView.ViewHolder holder = (LoadStateViewHolder) viewHolder;
        View progressBar = (ProgressBar) holder.itemView.findViewById(R.id.progress_bar);
        // The progress bar shows only while loading. The
        // retry button and error text show in every other state, NotLoading included.
        boolean loading = loadState instanceof LoadState.Loading;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        View retryButton = (MaterialButton) holder.itemView.findViewById(R.id.button_retry);
        // notLoading includes NotLoading as well as Error, so the retry button and the error text
        // also show after a successful load whenever this row is shown.
        boolean notLoading = !loading;
        retryButton.setVisibility(notLoading ? View.VISIBLE : View.GONE);
        View errorText = (TextView) holder.itemView.findViewById(R.id.text_view_error);
        errorText.setVisibility(!notLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, LoadState loadState) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.watchface_loadstate, viewGroup, false);
        return new LoadStateViewHolder(view);
    }

    public final class LoadStateViewHolder
    extends RecyclerView.ViewHolder {
        /**
         * The retry listener is attached once, when the holder is created, and not on each bind.
         */
        public LoadStateViewHolder(View view) {
            super(view);
            ((MaterialButton) this.itemView.findViewById(R.id.button_retry)).setOnClickListener(new ActionClickListener(LoadStateAdapter.this, 0));
        }
    }
}
