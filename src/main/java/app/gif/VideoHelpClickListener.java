/*
 * Click handler that closes the given sheet and then opens a fixed help video through a view
 * intent.
 */
package app.gif;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bradavo.miband6.dialogs.DialogSheet;

public final class VideoHelpClickListener implements View.OnClickListener {

    public final DialogSheet sheet;
    public final Context context;

    public VideoHelpClickListener(DialogSheet sheet, Context context) {
        this.sheet = sheet;
        this.context = context;
    }

    @Override
    public void onClick(View it) {
        DialogSheet installationDialog = sheet;
        Context context = this.context;
        // Dismissed first, so the sheet closes even when no app can open the video.
        installationDialog.dismiss();
        // Implicit ACTION_VIEW intent. With no app able to handle it, startActivity throws
        // ActivityNotFoundException, and the tap only closes the sheet.
        try {
            // The context should be an activity. Starting from a non-activity context without
            // FLAG_ACTIVITY_NEW_TASK throws a different exception, which the catch below does not
            // handle.
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://www.youtube.com/watch?v=pzyAk_CI42c")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
