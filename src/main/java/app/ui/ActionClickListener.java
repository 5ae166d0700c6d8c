package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradavo.miband6.views.FacesList;
import com.zipoapps.teldeza.ui.startlikepro.StartLikeProActivity;
import com.zipoapps.teldeza.ui.startlikepro.StartLikeProActivity$a;

import dialogsheet.DialogSheet;
import lifecycle.LifecycleScopeKt;
import teldeza.Offer;
import teldeza.TeldeZa;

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
        // kind fixes the runtime types. 0 needs a FacesList and a DialogSheet; any other value
        // needs a StartLikeProActivity and a TeldeZa. A mismatch throws ClassCastException.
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
                final StartLikeProActivity startLikeProActivity = (StartLikeProActivity) activity;
                final TeldeZa teldeZa = (TeldeZa) argument;
                final Offer offer = startLikeProActivity.c;
                // Without an offer the click does nothing.
                if (offer != null) {
                    // In debug mode an empty sku skips the purchase flow and calls i() instead.
                    if (teldeZa.configuration.isDebugMode() && offer.sku.length() == 0) {
                        startLikeProActivity.i();
                    } else {
                        // The purchase start is logged with source "onboarding" before
                        // StartLikeProActivity$a is handed off, tied to the activity's lifecycle
                        // scope.
                        teldeZa.analytics.onPurchaseStarted("onboarding", offer.sku);
                        com.bumptech.glide.g_2.p(LifecycleScopeKt.getLifecycleScope(startLikeProActivity), null, null,
                                new StartLikeProActivity$a(teldeZa, startLikeProActivity, offer, null), 3);
                    }
                }
                return;
            }
        }
    }
}
