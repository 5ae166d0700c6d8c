package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradavo.miband6.views.FacesList;

import com.bradavo.miband6.dialogs.DialogSheet;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;
    public final Object argument;

    public ActionClickListener(final AppCompatActivity activity, final Object argument, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public final void onClick(final View v) {
        // kind fixes the runtime types. 0 needs a FacesList and a DialogSheet. A mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                final FacesList facesList = (FacesList) activity;
                final DialogSheet dialogSheet = (DialogSheet) argument;
                facesList.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.youtube.com/watch?v=8JD1YT3_BCw")));
                // The sheet is dismissed only after the viewer intent is started.
                dialogSheet.dismiss();
                return;
            }
            default: {
                // The premium SDK's onboarding purchase button: the premium stand-in sells nothing.
                return;
            }
        }
    }
}
