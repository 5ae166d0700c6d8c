/*
 * One listener class serves two dialogs, chosen by kind. Kind 0 treats owner as the band view
 * model and context as a Context: it closes the model's dialog and then opens a fixed video link.
 * Any other kind treats owner as a FacesList and context as its sheet: it refreshes the list's
 * view model and then closes the sheet. The two Object fields are cast on every click, so a kind
 * that does not match the argument types throws ClassCastException.
 */
package app.face.detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;
import com.bradavo.miband6.views.FacesList;

import com.bradavo.miband6.dialogs.DialogSheet;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object context;

    /**
     * Argument order differs from field order: owner comes first, context second and kind last.
     */
    public DialogClickListener(Object owner, Object context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                FaceDetailBand6ViewModel viewModel = (FaceDetailBand6ViewModel) owner;
                Context c = (Context) context;

                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(c, "$context");
                DialogSheet dialog = viewModel.dialog;
                // The syncing sheet must already be assigned before this click.
                if (dialog == null) Intrinsics.throwUninitializedPropertyAccessException("dialog");
                dialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=8JD1YT3_BCw"));
                // With no app able to handle ACTION_VIEW for the link, Android throws
                // ActivityNotFoundException, and the tap only closes the sheet.
                try {
                    c.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Every kind other than 0, negative values included, takes this branch.
            default: {
                FacesList facesList = (FacesList) owner;
                DialogSheet dialogSheet = (DialogSheet) context;
                Intrinsics.checkNotNullParameter(facesList, "this$0");
                Intrinsics.checkNotNullParameter(dialogSheet, "$dialogSheet");
                // Refresh is called before dismiss, so the sheet is still open while the refresh
                // starts.
                facesList.getViewModel().refresh();
                dialogSheet.dismiss();
            }
        }
    }
}
