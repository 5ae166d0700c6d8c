package app.ui;

import android.view.View;

import com.bradavo.miband6.views.FacesList;

import ralrenia.adapters.WatchFaceListAdapter;

public final class WatchFaceRefreshClickListener implements View.OnClickListener {
    public final FacesList facesList;

    public WatchFaceRefreshClickListener(final FacesList facesList) {
        this.facesList = facesList;
    }

    @Override
    public final void onClick(final View v) {
        // Retries the failed load. If no page source is attached yet, the click is ignored.
        final WatchFaceListAdapter adapter = this.facesList.watchFaceAdapter;
        adapter.retry();
    }
}
