/*
 * Observer shared by two screens and chosen by kind. Kind 0 treats the activity as FaceDetailBand6
 * and, each time the Boolean is false, launches SaveBinFileCoroutine in that activity's lifecycle
 * scope; true values are ignored. Any other kind treats the activity as SearchList and switches
 * which of two views is shown: the refresh layout when results exist, or the no-result panel when
 * the list is empty.
 */
package app.face.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6;
import com.bradavo.miband6.views.SearchList;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StateObserver implements Observer {
    public final int kind;
    public final AppCompatActivity activity;

    public StateObserver(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                FaceDetailBand6 band = (FaceDetailBand6) activity;
                Boolean it = (Boolean) value;

                Intrinsics.checkNotNullParameter(band, "this$0");
                // This branch has no null check, so a null value throws NullPointerException when
                // it is unboxed.
                if (!it) {
                    // Launching in the lifecycle scope ties the save to the activity, and the
                    // coroutine is cancelled if the activity is destroyed first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(band), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveBinFileCoroutine(band, null));
                }
                break;
            }
            default: {
                SearchList searchList = (SearchList) activity;
                Boolean isEmpty = (Boolean) value;
                Intrinsics.checkNotNullParameter(searchList, "this$0");

                Intrinsics.checkNotNullExpressionValue(isEmpty, "isEmpty");
                // Both views are set on every update, so exactly one of them is visible
                // afterwards.
                if (isEmpty) {
                    ((SwipeRefreshLayout) searchList.findCachedViewById(R.id.search_RefreshLayout)).setVisibility(View.GONE);
                    ((LinearLayout) searchList.findCachedViewById(R.id.search_noresult)).setVisibility(View.VISIBLE);
                } else {
                    ((SwipeRefreshLayout) searchList.findCachedViewById(R.id.search_RefreshLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) searchList.findCachedViewById(R.id.search_noresult)).setVisibility(View.GONE);
                }
            }
        }
    }
}
