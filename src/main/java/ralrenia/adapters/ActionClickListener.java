/*
 * Handles clicks for three unrelated views and picks the behaviour from an integer type fixed at
 * construction, casting the host object to match. Type 0 runs the paging load-state adapter's
 * retry callback. Type 1 marks the week chip on the top-downloads screen as selected, reloads the
 * list for that period and scrolls back to the top. Any other type opens the popup menu of a
 * PopupMenuButton. Each type must be paired with its host class, or the cast fails with a
 * ClassCastException on the first click.
 */
package ralrenia.adapters;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradavo.miband6.R;
import com.bradavo.miband6.views.TopDownloads;
import com.bradavo.miband6.widgets.PopupMenuButton;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object host;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                LoadStateAdapter loadStateAdapter = (LoadStateAdapter) this.host;
                System.out.println("retry clicked");
                loadStateAdapter.retry.invoke();
                break;
            }
            case 1: {
                TopDownloads topDownloads = (TopDownloads) this.host;
                ((TextView) topDownloads._$_findCachedViewById(R.id.top_week)).setBackground(ContextCompat.getDrawable(topDownloads, R.drawable.chip_selected));
                ((TextView) topDownloads._$_findCachedViewById(R.id.top_month)).setBackground(ContextCompat.getDrawable(topDownloads, R.drawable.chip_unselected));
                ((TextView) topDownloads._$_findCachedViewById(R.id.top_all)).setBackground(ContextCompat.getDrawable(topDownloads, R.drawable.chip_unselected));
                // The period is stored on the screen before the reload, so the screen's recorded
                // selection matches the request that was made.
                topDownloads.selectedPeriod = 12;
                topDownloads.getViewModel().loadTopDownloads(topDownloads.selectedPeriod);
                ((RecyclerView) topDownloads._$_findCachedViewById(R.id.topList)).scrollToPosition(0);
                break;
            }
            default: {
                PopupMenuButton popupMenuButton = (PopupMenuButton) this.host;
                // The menu is anchored to the clicked view and aligned to its bottom-left edge.
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view, Gravity.BOTTOM | Gravity.LEFT);
                PopupMenuButton.Listener listener = popupMenuButton.listener;
                if (listener != null) {
                    listener.onPrepareMenu(popupMenu);
                }
                popupMenu.show();
                // The listener is read again after show(), so a listener cleared during
                // onPrepareMenu is not told the menu was shown.
                PopupMenuButton.Listener shownListener = popupMenuButton.listener;
                if (shownListener == null) break;
                shownListener.onMenuShown();
                break;
            }
        }
    }

    public ActionClickListener(Object object, int n) {
        this.type = n;
        this.host = object;
    }
}
