package app.gif;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ha.a_2;

public final class VideoHelpClickListener implements View.OnClickListener {

    public final a_2 sheet;
    public final Context context;

    public VideoHelpClickListener(a_2 sheet, Context context) {
        this.sheet = sheet;
        this.context = context;
    }

    @Override
    public void onClick(View it) {
        a_2 installationDialog = sheet;
        Context context = this.context;
        installationDialog.a();
        // Implicit ACTION_VIEW intent. With no app able to handle it, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        context.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://www.youtube.com/watch?v=pzyAk_CI42c")));
    }
}
