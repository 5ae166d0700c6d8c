/*
 * LiveData observer with two roles, picked by kind. Kind 0 receives PagingData and submits it to
 * the FacesList watch-face adapter, bound to the activity's lifecycle. Any other kind receives a
 * Boolean and sets the SearchList refresh spinner.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradavo.miband6.R;
import com.bradavo.miband6.views.FacesList;
import com.bradavo.miband6.views.SearchList;

import androidx.lifecycle.Lifecycle;
import androidx.paging.PagingData;

import ralrenia.adapters.WatchFaceListAdapter;

public final class ListLoadingObserver implements Observer {
    public final int kind;
    public final AppCompatActivity activity;

    public ListLoadingObserver(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // Each branch casts both the activity and the value, so kind must agree with the activity
        // passed in and with the type the LiveData emits.
        switch (kind) {
            case 0: {
                FacesList facesList = (FacesList) activity;
                PagingData pageData = (PagingData) o;
                WatchFaceListAdapter adapter = facesList.watchFaceAdapter;
                Lifecycle lifecycle = facesList.getLifecycle();
                // Passing the lifecycle lets the paging adapter stop collecting this page stream
                // when the activity is destroyed.
                adapter.submitData(lifecycle, pageData);
                return;
            }
            default: {
                SearchList searchList = (SearchList) activity;
                Boolean isLoading = (Boolean) o;
                ((SwipeRefreshLayout) searchList.findCachedViewById(R.id.search_RefreshLayout)).setRefreshing(isLoading);
                return;
            }
        }
    }
}
