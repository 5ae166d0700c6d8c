package com.bradavo.miband6.viewmodels;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import e.a.a.c;

import g.m.a.b;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import n.m_2;
import n.r.b.a;
import n.r.c.j_2;
import n.r.c.k_2;

public final class PngExportAction extends k_2 implements a {
    public final String imageUrl;
    public final g.m.a.a folder;
    public final String title;
    public final Context context;
    public final FaceDetailViewModel model;

    /**
     * Copies the file from c.d into folder as "<title>.png", e.g. title "Black" gives "Black.png".
     * On any exception the failure is logged, the downloading dialog is closed when there is one,
     * and loading ends.
     */
    @Override
    public Object invoke() {
        File outputFile = c.d(imageUrl, null, 1);
        try {
            j_2.c(folder);
            g.m.a.a pngDocument = folder.b("*/*", j_2.j(title, ".png"));

            InputStream inputStream = context.getContentResolver().openInputStream(Uri.fromFile(outputFile));
            j_2.c(inputStream);
            ContentResolver contentResolver = context.getContentResolver();
            j_2.c(pngDocument);
            b document = (b) pngDocument;
            Uri uri = document.b;
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            j_2.c(outputStream);
            // Both streams are closed when the copy ends, also after a failed read or write.
            try (inputStream; outputStream) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            }
            // A null downloadingDialog makes this throw, and the catch below absorbs it. In that
            // case the installation dialog is skipped and the catch ends loading.
            i.f.a.a dialog = model.downloadingDialog;
            if (dialog == null) {
                j_2.l("downloadingDialog");
                throw null;
            }
            dialog.a();
            model.showInstallationDialog(context);
            model.loading.j(Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
            if (model.downloadingDialog != null) {
                model.downloadingDialog.a();
            }
            model.loading.j(Boolean.FALSE);
        }
        return m_2.a;
    }

    public PngExportAction(String imageUrl, g.m.a.a folder, String title, Context context, FaceDetailViewModel model) {
        super(0);
        this.imageUrl = imageUrl;
        this.folder = folder;
        this.title = title;
        this.context = context;
        this.model = model;
    }
}
