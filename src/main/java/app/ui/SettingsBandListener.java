/*
 * Settings-screen band picker. The checked radio button's id is saved under "selectedBand" in the
 * Settings preferences store and the dialog sheet is dismissed. No activity is restarted
 * afterwards.
 */
package app.ui;

import android.widget.RadioGroup;

import app.glide.SharedPrefsStore;
import com.bradavo.miband6.R;
import com.bradavo.miband6.views.Settings;

import com.bradavo.miband6.dialogs.DialogSheet;

public final class SettingsBandListener implements RadioGroup.OnCheckedChangeListener {
    public final Settings settings;
    public final DialogSheet dialogSheet;

    public SettingsBandListener(Settings settings, DialogSheet dialogSheet) {
        this.settings = settings;
        this.dialogSheet = dialogSheet;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared group (-1) is ignored silently: nothing is saved and the sheet stays open.
        if (checkedId != -1) {
            // The switch only prints the band name and does not change what gets stored.
            switch (checkedId) {
                case R.id.band4:
                    System.out.println("band4");
                    break;
                case R.id.band5:
                    System.out.println("band5");
                    break;
                case R.id.band6:
                    System.out.println("band6");
                    break;
                case R.id.band7:
                    System.out.println("band7");
                    break;
                default:
                    break;
            }
            SharedPrefsStore preferences = settings.preferences;
            preferences.putInt("selectedBand", checkedId);
            dialogSheet.dismiss();
        }
    }
}
