package com.bradavo.miband6.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Stand-in for the DialogSheet bottom-sheet library (not served by any registry here), on
 * Material's BottomSheetDialog. One class for every name the code uses for it. Members:
 * init(), setContentView(View), the fields cancelable and expanded, canceledOnTouchOutside(boolean),
 * show(), dismiss(). Settings made before show() take effect when it runs.
 */
public class DialogSheet {

    public final Context context;
    public BottomSheetDialog dialog;
    public View contentView;
    public boolean cancelable = true;
    public boolean expanded = false;
    public boolean canceledOnTouchOutside = true;

    /** newStyle: the callers' second argument; this stand-in draws every sheet in one style. */
    public DialogSheet(Context context, boolean newStyle) {
        this.context = context;
    }

    /** Builds the underlying sheet; show() does it too when nobody called it. */
    public void init() {
        if (dialog == null) dialog = new BottomSheetDialog(context);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void canceledOnTouchOutside(boolean value) {
        canceledOnTouchOutside = value;
    }

    public void show() {
        init();
        if (contentView != null && contentView.getParent() == null) {
            dialog.setContentView(contentView);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        if (expanded) dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
