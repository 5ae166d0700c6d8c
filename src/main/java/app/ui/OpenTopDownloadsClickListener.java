/*
 * Click handler that opens TopDownloads from the faces list and closes the dialog sheet that holds
 * the button.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.bradavo.miband6.views.FacesList;
import com.bradavo.miband6.views.TopDownloads;

import com.bradavo.miband6.dialogs.DialogSheet;

public final class OpenTopDownloadsClickListener implements View.OnClickListener {
    public final FacesList facesList;
    public final DialogSheet dialogSheet;

    public OpenTopDownloadsClickListener(final FacesList facesList, final DialogSheet dialogSheet) {
        this.facesList = facesList;
        this.dialogSheet = dialogSheet;
    }

    @Override
    public final void onClick(View v) {
        final FacesList facesList = this.facesList;
        final DialogSheet dialogSheet = this.dialogSheet;
        // The activity is started before the sheet is dismissed. Both steps use the references
        // captured at construction.
        facesList.startActivity(new Intent(facesList, TopDownloads.class));
        dialogSheet.dismiss();
    }
}
