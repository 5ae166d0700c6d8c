/*
 * Click handler whose id picks the action and how target and dialog are cast. Id 0 connects from a
 * watch-face activity, sets connectRequested and closes the not-connected sheet. Id 1 closes a
 * view model's syncing sheet, then connects using the context passed as dialog. Any other id opens
 * the favourites list from the faces list and closes its sheet.
 */
package ralrenia;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bradavo.miband6.devices.miband5.FaceDetailBand5;
import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;
import com.bradavo.miband6.views.FacesList;
import com.bradavo.miband6.views.FavouriteList;

import connection.BandConnector;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
 public final int id;
 public final Object target;
 public final Object dialog;


 public DialogClickListener(Object target, Object dialog, int id) {
  this.id = id;
  this.target = target;
  this.dialog = dialog;
 }

 @Override
 public final void onClick(View v) {

  switch(id) {
   case 0: {
    FaceDetailBand5 activity = (FaceDetailBand5)this.target;
    DialogSheet notConnectedSheet = (DialogSheet)this.dialog;

    // An exception from connect is printed and swallowed. The flag and the dismiss come after it,
    // so a failed connect leaves connectRequested unchanged and the sheet open.
    try {
     BandConnector.connect(activity);
     activity.connectRequested = true;
     notConnectedSheet.dismiss();
    } catch (Exception e) {
     e.printStackTrace();
    }

   }
   break;
   case 1: {
    FaceDetailBand6ViewModel viewModel = (FaceDetailBand6ViewModel)this.target;
    // In this case the second constructor argument is a Context, not a sheet.
    Context context = (Context)this.dialog;

    DialogSheet syncingDialog = viewModel.dialog;
    // The syncing sheet must be set before this click, otherwise this throws.
    if (syncingDialog == null) {
     Intrinsics.throwUninitializedPropertyAccessException("dialog");
     throw null;
    }

    syncingDialog.dismiss();
    BandConnector.connect(context);
   }
   break;
   default: {
    Context facesList = (FacesList)this.target;
    DialogSheet dialogSheet = (DialogSheet)this.dialog;

    facesList.startActivity(new Intent(facesList, FavouriteList.class));
    dialogSheet.dismiss();
   }
   break;
  }

 }
}
