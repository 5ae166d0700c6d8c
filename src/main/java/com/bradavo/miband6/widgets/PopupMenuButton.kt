package com.bradavo.miband6.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu

/** A button that opens a popup menu (ralrenia.adapters.ActionClickListener, other types); its listener fills the menu. */
class PopupMenuButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    @JvmField
    var listener: Listener? = null

    interface Listener {
        fun onPrepareMenu(menu: PopupMenu)
        fun onMenuShown()
    }
}
