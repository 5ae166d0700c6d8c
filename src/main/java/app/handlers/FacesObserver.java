/*
 * Routes a LiveData value by type code. Type 0 calls FirmwareDownloader.onComplete on a
 * FaceDetailBand4 when the value is true. Type 1 launches BinFileUriLoader in a FaceDetailBand7's
 * lifecycle scope when its Boolean turns false. Any other type passes a PagingData stream to a
 * FacesList's watch face adapter. Each branch casts both the activity and the value, so both must
 * match the type.
 */
package app.handlers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7;
import com.bradavo.miband6.views.FacesList;

import app.gif.BinFileUriLoader;
import firmware.FirmwareDownloader;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FacesObserver implements Observer {
    public final int type;
    public final AppCompatActivity activity;

    public FacesObserver(AppCompatActivity appCompatActivity, int type) {
        this.type = type;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                FaceDetailBand4 activity = (FaceDetailBand4) this.activity;
                Boolean value = (Boolean) obj;
                if (value) {
                    FirmwareDownloader.onComplete(activity);
                }
                return;
            }
            case 1: {
                FaceDetailBand7 activity = (FaceDetailBand7) this.activity;
                Boolean downloading = (Boolean) obj;
                if (!downloading) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BinFileUriLoader(activity, null));
                }
                return;
            }
            default: {
                FacesList list = (FacesList) this.activity;
                PagingData pagingData = (PagingData) obj;
                PagingDataAdapter adapter = list.watchFaceAdapter;
                Lifecycle lifecycle = list.getLifecycle();
                // Submitting with the lifecycle lets the adapter replace its current data with the
                // new stream, and that work stops when the lifecycle is destroyed.
                adapter.submitData(lifecycle, pagingData);
            }
        }
    }
}
