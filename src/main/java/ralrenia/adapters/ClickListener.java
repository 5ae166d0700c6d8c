/*
 * Handles clicks for two screens, chosen by the type given at construction, with host and extra
 * cast to match that type. Type 0 opens a watch-face detail screen for the tapped row. The detail
 * activity is picked from the band id saved in the "selectedBand" preference, and the row's item
 * goes into the Intent. Any other type opens Settings from the faces list and then closes the
 * dialog sheet that was clicked.
 */
package ralrenia.adapters;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7;
import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.views.FacesList;
import com.bradavo.miband6.views.Settings;

public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final Object host;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                WatchFaceAdapter watchFaceAdapter = (WatchFaceAdapter) this.host;
                WatchFaceAdapter.WatchFaceViewHolder holder = (WatchFaceAdapter.WatchFaceViewHolder) this.extra;
                Intent intent = null;
                // The preference holds a view id, so the cases compare against R.id values. The
                // default of 0 matches no case and opens the Band6 screen, as band4 does.
                switch (watchFaceAdapter.viewModel.sharedPreferences.getInt("selectedBand", 0)) {
                    case R.id.band4: {
                        intent = new Intent(holder.view.getContext(), FaceDetailBand6.class);
                        break;
                    }
                    case R.id.band5: {
                        intent = new Intent(holder.view.getContext(), FaceDetailBand5.class);
                        break;
                    }
                    case R.id.band6: {
                        intent = new Intent(holder.view.getContext(), FaceDetailBand6.class);
                        break;
                    }
                    case R.id.band7: {
                        intent = new Intent(holder.view.getContext(), FaceDetailBand7.class);
                        break;
                    }
                    default: {
                        intent = new Intent(holder.view.getContext(), FaceDetailBand6.class);
                    }
                }
                // The item is looked up by the holder's adapter position when the click happens,
                // not when the row was bound; a tap while the list is being replaced opens nothing.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) break;
                // The item is passed as an Intent extra, so WatchFaceItem has to be Serializable
                // or Parcelable for this putExtra call to compile.
                intent.putExtra("watchFace", watchFaceAdapter.ralreNia.get(position));
                // Every detail screen opened from this adapter gets "sentFromSearch" set to true.
                intent.putExtra("sentFromSearch", true);
                holder.view.getContext().startActivity(intent);
                break;
            }
            default: {
                FacesList facesList = (FacesList) this.host;
                DialogSheet dialogSheet = (DialogSheet) this.extra;
                facesList.startActivity(new Intent(facesList, Settings.class));
                // The sheet is dismissed after the activity is started, so it is closed when the
                // user comes back.
                dialogSheet.dismiss();
            }
        }
    }

    public ClickListener(Object object, Object object2, int n) {
        this.type = n;
        this.host = object;
        this.extra = object2;
    }
}
