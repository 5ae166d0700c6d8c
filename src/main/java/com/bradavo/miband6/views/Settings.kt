/*
 * Each tap on the settings_band row builds a new DialogSheet holding the choose_band view. The
 * radio group's listener is given that sheet, so it can act on both the pick and the sheet.
 */
package com.bradavo.miband6.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import app.glide.SharedPrefsStore
import app.ui.SettingsBandListener
import app.ui.SettingsBaseActivity
import com.bradavo.miband6.R
import com.bradavo.miband6.dialogs.DialogSheet

/** Settings: the band can be changed here (choose_band sheet); FacesList follows on return. */
class Settings : SettingsBaseActivity() {
    lateinit var preferences: SharedPrefsStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<View>(R.id.settings_band).setOnClickListener {
            // A new sheet for each tap, so nothing from an earlier choice carries over.
            val dialogSheet = DialogSheet(this, true)
            val view = LayoutInflater.from(this).inflate(R.layout.choose_band, null)
            view.findViewById<RadioGroup>(R.id.bandList).setOnCheckedChangeListener(SettingsBandListener(this, dialogSheet))
            dialogSheet.init()
            dialogSheet.setContentView(view)
            dialogSheet.show()
        }
    }
}
