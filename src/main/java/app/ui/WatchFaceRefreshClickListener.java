package app.ui;

import android.view.View;

import com.bradavo.miband6.views.FacesList;

import paging.PagingListAdapter;
import paging.RetryReceiver;

public final class WatchFaceRefreshClickListener implements View.OnClickListener {
    public final FacesList facesList;

    public WatchFaceRefreshClickListener(final FacesList facesList) {
        this.facesList = facesList;
    }

    @Override
    public final void onClick(final View v) {
        // Retries the failed load through the presenter's receiver. If no receiver is attached,
        // the click is ignored.
        final PagingListAdapter adapter = this.facesList.watchFaceAdapter;
        final RetryReceiver receiver = adapter.differ.presenter.receiver;
        if (receiver != null) {
            receiver.retry();
        }
    }
}
