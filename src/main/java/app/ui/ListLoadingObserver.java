package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.j0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradavo.miband6.R;
import com.bradavo.miband6.views.FacesList;
import com.bradavo.miband6.views.SearchList;

import paging.PageData;
import paging.PagingListAdapter;

public final class ListLoadingObserver implements j0_2 {
    public final int kind;
    public final AppCompatActivity activity;

    public ListLoadingObserver(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        switch (kind) {
            case 0: {
                FacesList facesList = (FacesList) activity;
                PageData pageData = (PageData) o;
                PagingListAdapter adapter = facesList.watchFaceAdapter;
                androidx.lifecycle.r_2 lifecycle = facesList.getLifecycle();
                adapter.submitData(lifecycle, pageData);
                return;
            }
            // Other kinds need a non-null Boolean that toggles the search refresh spinner.
            default: {
                SearchList searchList = (SearchList) activity;
                Boolean isLoading = (Boolean) o;
                ((SwipeRefreshLayout) searchList.findCachedViewById(R.id.search_RefreshLayout)).setRefreshing(isLoading);
                return;
            }
        }
    }
}
