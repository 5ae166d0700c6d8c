/*
 * Observes a Boolean LiveData value and picks its branch by the type code. Type 0 expects a
 * FaceDetailBand4. When the value turns false, it launches BinFileDownloadCoroutine, which sets
 * the bin file Uri and connects the band. Any other type expects a FavouriteList. There, true
 * hides the refreshable favourites list and shows the empty placeholder, and false does the
 * reverse.
 */
package app.handlers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband4.FaceDetailBand4;
import com.bradavo.miband6.views.FavouriteList;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EmptyStateObserver implements Observer {
    public final int type;
    public final AppCompatActivity activity;

    public EmptyStateObserver(AppCompatActivity appCompatActivity, int type) {
        this.type = type;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                FaceDetailBand4 activity = (FaceDetailBand4) this.activity;
                Boolean downloading = (Boolean) obj;
                if (!downloading) {
                    // Launching in the lifecycle scope ties the coroutine to the activity, so it
                    // is cancelled when that lifecycle is destroyed; CoroutineStart.DEFAULT
                    // schedules it right away.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BinFileDownloadCoroutine(activity, null));
                }
                return;
            }
            default: {
                FavouriteList list = (FavouriteList) this.activity;
                Boolean isEmpty = (Boolean) obj;
                if (isEmpty) {
                    ((SwipeRefreshLayout) list._$_findCachedViewById(R.id.fav_RefreshLayout)).setVisibility(View.GONE);
                    ((LinearLayout) list._$_findCachedViewById(R.id.nofav)).setVisibility(View.VISIBLE);
                } else {
                    ((SwipeRefreshLayout) list._$_findCachedViewById(R.id.fav_RefreshLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) list._$_findCachedViewById(R.id.nofav)).setVisibility(View.GONE);
                }
            }
        }
    }
}
