/*
 * Dispatches one click by mode and casts the stored activity to the screen that mode expects, so a
 * wrong activity for the mode throws ClassCastException. Mode 0 works only on the FaceDetailBand7
 * failure dialog. Every other mode builds a bottom sheet from ads_removed_sheet, gives each of its
 * eight buttons a listener that also receives that same sheet, and hides the remove-ads button for
 * premium users before showing it. The sheet is created per click, so each tap makes a new sheet.
 */
package app.gif;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7;
import com.bradavo.miband6.views.FacesList;

import app.ui.ActionClickListener;
import app.ui.OpenTopDownloadsClickListener;
import app.ui.PremiumDialogClickListener;
import com.bradavo.miband6.dialogs.DialogSheet;
import com.bradavo.miband6.teldeza.PremiumManager;
import sheet.SheetClickListener;
import ralrenia.adapters.ClickListener;
import ralrenia.adapters.ItemClickListener;

/**
 * Click handler shared by two screens.
 * mode 0 = FaceDetailBand7 reconnects to the band and closes the installation failed dialog
 * any other mode = FacesList opens its menu sheet
 */
public final class DialogClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int mode;

    public DialogClickListener(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: { // FaceDetailBand7: reconnect and close the failure dialog
                FaceDetailBand7 d = (FaceDetailBand7) activity;
                // The reconnect starts before the failure dialog is dismissed.
                // installationFailedDialog must already exist, because it is used without a null
                // check.
                d.connectBand();
                d.installationFailedDialog.dismiss();
                break;
            }
            default: { // FacesList: menu sheet
                // Any mode other than 0, for example 1 or -1, requires the activity to be a
                // FacesList.
                FacesList d = (FacesList) activity;
                DialogSheet multiChoiseDialog = new DialogSheet(d, true);
                // Inflated with a null parent, so the root's layout params are ignored until
                // setContentView attaches the view.
                View bottomSheetView = LayoutInflater.from(d).inflate(R.layout.ads_removed_sheet, null);
                // Each of these ids must exist in ads_removed_sheet, since every button is
                // dereferenced below without a null check.
                MaterialButton all = bottomSheetView.findViewById(R.id.action_all);
                MaterialButton favourite = bottomSheetView.findViewById(R.id.action_favourite);
                MaterialButton videoHelp = bottomSheetView.findViewById(R.id.action_videoHelp);
                MaterialButton setting = bottomSheetView.findViewById(R.id.action_setting);
                MaterialButton removeAds = bottomSheetView.findViewById(R.id.action_removeAds);
                MaterialButton rateApp = bottomSheetView.findViewById(R.id.action_rate_app);
                MaterialButton close = bottomSheetView.findViewById(R.id.close);
                MaterialButton top = bottomSheetView.findViewById(R.id.action_top_downloads);
                // All listeners share the one multiChoiseDialog instance, so each action has the
                // sheet that is shown below.
                close.setOnClickListener(new SheetClickListener(multiChoiseDialog, 2));
                all.setOnClickListener(new app.face.detail.DialogClickListener(d, multiChoiseDialog, 1));
                favourite.setOnClickListener(new ralrenia.DialogClickListener(d, multiChoiseDialog, 2));
                videoHelp.setOnClickListener(new ActionClickListener(d, multiChoiseDialog, 0));
                setting.setOnClickListener(new ClickListener(d, multiChoiseDialog, 1));
                removeAds.setOnClickListener(new ItemClickListener(d, multiChoiseDialog, 1));
                top.setOnClickListener(new OpenTopDownloadsClickListener(d, multiChoiseDialog));
                rateApp.setOnClickListener(new PremiumDialogClickListener(multiChoiseDialog, d));
                // When the app is premium, removeAds is hidden. Its listener stays attached but
                // cannot be tapped while the button is GONE.
                if (PremiumManager.getInstance().isPremium()) {
                    removeAds.setVisibility(View.GONE);
                }
                // init() runs before setContentView, and show() comes last, so every button
                // already has its listener and the final visibility before the sheet appears.
                multiChoiseDialog.init();
                multiChoiseDialog.setContentView(bottomSheetView);
                multiChoiseDialog.cancelable = true;
                multiChoiseDialog.show();
                break;
            }
        }
    }
}
