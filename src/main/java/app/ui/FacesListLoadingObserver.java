/*
 * LiveData observer shared by two screens, with kind choosing the branch. Kind 0 scrolls the
 * FacesList watch list back to the top, whatever value arrives. Any other kind reads the value as
 * a Boolean and drives the FavouriteList pull-to-refresh spinner.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradavo.miband6.R;
import com.bradavo.miband6.views.FacesList;
import com.bradavo.miband6.views.FavouriteList;

public final class FacesListLoadingObserver implements Observer {

    public final int kind;
    public final AppCompatActivity activity;

    public FacesListLoadingObserver(final AppCompatActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // kind must match the runtime type of the activity, or the cast throws ClassCastException.
        switch (kind) {
            case 0: {
                final FacesList facesList = (FacesList) activity;
                ((RecyclerView) facesList.findCachedView(R.id.watchList)).scrollToPosition(0);
                return;
            }
            default: {
                final FavouriteList favouriteList = (FavouriteList) activity;
                // A null value fails when setRefreshing unboxes it.
                final Boolean isLoading = (Boolean) o;
                ((SwipeRefreshLayout) favouriteList.findCachedViewById(R.id.fav_RefreshLayout)).setRefreshing(isLoading);
                return;
            }
        }
    }
}
