/*
 * Observer whose id chooses the screen. With 0, a true value hands the FaceDetailBand5 to
 * FirmwareDownloader.handleActivity. Any other id copies a loading flag onto the TopDownloads
 * swipe-refresh indicator.
 */
package ralrenia;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5;
import com.bradavo.miband6.views.TopDownloads;

import firmware.FirmwareDownloader;

 public final class ObserverAdapter implements Observer {
  public final int id;
  public final AppCompatActivity activity;

  public ObserverAdapter(AppCompatActivity activity, int id) {

   this.id = id;
   this.activity = activity;
  }

  @Override
  public final void onChanged(Object it) {
   switch (this.id) {
     case 0: {
      //DetailedBand5
      FaceDetailBand5 it1 = (FaceDetailBand5)this.activity;
      Boolean it2 = (Boolean)it;

      // Only true acts; false is ignored and null throws on unboxing.
      if (it2) {
       FirmwareDownloader.handleActivity(it1);
      }

     }
     break;
     default: {
      //topDownloads
      TopDownloads topDownloads = (TopDownloads)this.activity;
      Boolean loading = (Boolean)it;

      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)topDownloads.findCachedViewById(R.id.RefreshLayout);
      // The spinner shows while loading is true and hides once it turns false.
      refreshLayout.setRefreshing(loading);
     }
     break;
   }

  }
 }
