/*
 * Observer whose id chooses the target. With 0 the target is a FaceDetailBand5, and a true value
 * shows the installation-failed sheet with a try-again button. Any other id treats the value as a
 * List and hands it to the WatchFaceAdapter's replaceItems.
 */
package ralrenia;

import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5;
import com.bradavo.miband6.dialogs.DialogSheet;

import java.util.List;

import ralrenia.adapters.WatchFaceAdapter;

public final class ListObserver implements Observer {
    public final int id;
    public final Object target;

    public ListObserver(Object target, int id) {

        this.id = id;

        this.target = target;
    }

    @Override
    public final void onChanged(Object it) {

        switch(this.id) {
            case 0: {
                FaceDetailBand5 activity = (FaceDetailBand5)this.target;
                Boolean failed = (Boolean)it;

                // A null value throws on unboxing; false leaves any sheet already shown as it is.
                if (failed) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.installation_failed_layout, null);
                    MaterialButton tryAgain = (MaterialButton)view.findViewById(R.id.tryAgain);

                    // ClickListener id 0 dismisses installationFailedDialog and retries
                    // installWatchFace, so it relies on the field assigned below.
                    tryAgain.setOnClickListener(new ClickListener(activity, 0));
                    DialogSheet dialogSheet = new DialogSheet(activity, false);

                    dialogSheet.init();
                    dialogSheet.cancelable = true;
                    dialogSheet.canceledOnTouchOutside(true);
                    dialogSheet.setContentView(view);
                    dialogSheet.show();
                    // Each true value replaces the previous reference with the newly shown sheet.
                    activity.installationFailedDialog = dialogSheet;
                }
                break;
            }

            default: {
                WatchFaceAdapter adapter = (WatchFaceAdapter) this.target;
                List items = (List)it;

                adapter.replaceItems(items);
            }
        }

    }
}
