/*
 * Handles a failed download for FaceDetailViewModel: it picks a message from the kind of error,
 * shows it as a toast, and then calls a() on the model's downloadingDialog when there is one.
 */
package com.bradavo.miband6.viewmodels;

import android.content.Context;

import app.band.main.util.ToastUtils;

import com.bradavo.miband6.R;

import i.f.a.a;

import java.net.UnknownHostException;

import n.m_2;
import n.r.b.l_2;
import n.r.c.j_2;
import n.r.c.k_2;

public final class DownloadErrorHandler extends k_2 implements l_2 {
    public final Context context;
    public final FaceDetailViewModel model;

    @Override
    public Object invoke(Object p1)
    {
        // The untyped entry point casts its argument to Throwable, so an argument of any other
        // type throws ClassCastException.
        invoke((Throwable)p1);
        return m_2.a;
    }

    public void invoke(Throwable it) {
        j_2.e(it, "it");
        String str;
        String string;
        // Only UnknownHostException, which is raised when a host name cannot be resolved, gets the
        // internet message; timeouts and every other failure get the generic download error.
        if (it instanceof UnknownHostException) {
            str  = context.getString(R.string.interneterror);
            string = "context.getString(R.string.interneterror)";
        } else {
            str  = context.getString(R.string.errorDownloading);
            string = "context.getString(R.string.errorDownloading)";
        }
        j_2.d(str, string);
        ToastUtils.showToast(context, str);
        a dialog = model.downloadingDialog;
        if (dialog != null) {
            dialog.a();
        }
    }

    public DownloadErrorHandler(Context context, FaceDetailViewModel model) {
        super(1);
        this.context = context;
        this.model = model;
    }
}
