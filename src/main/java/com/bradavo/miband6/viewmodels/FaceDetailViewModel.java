/*
 * Drives the watch-face download and export flow. startDownload first writes infos.xml into the
 * chosen document folder through writeInfoXml, and returns if that fails. It then starts the image
 * download, feeds progress to the bar made by showDownloadingDialog, and hands success to
 * PngExportAction and failure to DownloadErrorHandler. exportGif and installToMiFit copy a
 * downloaded gif, the first into the document folder and the second into a watch_skin_local folder
 * under another app's external data path. The handlers share the downloadingDialog, progressBar,
 * gifDispose and loading fields, so showDownloadingDialog should run before progress arrives,
 * because ProgressListener throws while progressBar is null.
 */
package com.bradavo.miband6.viewmodels;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.band.main.dialog.CloseDialogListener;
import app.band.main.dialog.OpenMiFitListener;
import app.band.main.util.Preferences;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.akexorcist.roundcornerprogressbar.common.AnimatedRoundCornerProgressBar;
import com.google.android.material.button.MaterialButton;
import com.bradavo.miband6.R;

import e.a.a.a.c;

import g.r.f0;
import g.r.p0;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import n.m_2;
import n.q.f_2;
import n.r.c.j_2;
import n.r.c.k_2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressLint("StaticFieldLeak")
public final class FaceDetailViewModel extends p0 {
    /**
     * Supplies the strings, layouts, content resolver and staging directory used below, and is
     * kept for the model's whole life.
     */
    public final Context context;
    /**
     * Passed to c.h from b() and from installToMiFit. In installToMiFit a null value throws, and
     * that method's catch then calls a() on downloadingDialog.
     */
    public l.a.y.b binDispose;
    /**
     * The source file for exportGif. It must be set before exportGif runs; otherwise the null
     * check there throws and its catch calls a() on downloadingDialog.
     */
    public File gifFile;
    /**
     * Set by showDownloadingDialog and read by ProgressListener on every progress update.
     */
    public RoundCornerProgressBar progressBar;
    /**
     * Set by showDownloadingDialog. DownloadErrorHandler, PngExportAction and the failure paths
     * here call a() on it; some skip a null dialog, and others use a check that throws on null.
     */
    public i.f.a.a downloadingDialog;
    /**
     * Holds the value returned by l.a.g0.a.a in startDownload and is replaced on each call of
     * startDownload.
     */
    public l.a.y.b gifDispose;
    public final Preferences preferences;
    /**
     * Receives Boolean.FALSE through j when installToMiFit or PngExportAction finishes; no code in
     * this class passes TRUE.
     */
    public final f0<Boolean> loading;

    public FaceDetailViewModel(final Preferences preferences, final Context context) {
        j_2.e(preferences, "preferences");
        j_2.e(context, "context");
        this.preferences = preferences;
        this.context = context;
        this.loading = new f0<>();
    }

    @Override
    public void b() {
        if (this.gifDispose != null) {
            final l.a.y.b gifDispose = this.gifDispose;
            if (gifDispose == null) {
                j_2.l("gifDispose");
                throw null;
            }
            c.h(gifDispose);
        }
        if (this.binDispose != null) {
            final l.a.y.b binDispose = this.binDispose;
            if (binDispose == null) {
                j_2.l("binDispose");
                throw null;
            }
            c.h(binDispose);
        }
    }

    // Writes infos.xml and the face gif straight into Mi Fit's local watch skin folder.
    public static final void installToMiFit(final FaceDetailViewModel model, final File file, final Context context, final String name) {
        try {
            Objects.requireNonNull(model);
            // The fixed watch_skin_local prefix is combined with name and placed under the
            // external storage root, so each face gets its own subfolder named after it.
            final String infoPath = j_2.j("/Android/data/com.xiaomi.hm.health/files/watch_skin_local/", name);
            final File infoDir = new File(j_2.j(Environment.getExternalStorageDirectory().getPath(), infoPath));
            final File infoFile = new File(infoDir, "infos.xml");
            final DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            j_2.d(documentBuilder, "newInstance().newDocumentBuilder()");
            final Document document = documentBuilder.newDocument();
            j_2.d(document, "docBuilder.newDocument()");
            final Element element = document.createElement("watch_skin_info");
            j_2.d(element, "doc.createElement(\"watch_skin_info\")");
            final Element nameElement = document.createElement("name");
            j_2.d(nameElement, "doc.createElement(\"name\")");
            nameElement.appendChild(document.createTextNode(name));
            element.appendChild(nameElement);
            final Element timeStampElement = document.createElement("time_stamp");
            j_2.d(timeStampElement, "doc.createElement(\"time_stamp\")");
            // value is only printed. time_stamp gets a second currentTimeMillis reading, so the
            // printed and written numbers can differ by a few milliseconds.
            final String value = String.valueOf(System.currentTimeMillis());
            System.out.println((Object)value);
            timeStampElement.appendChild(document.createTextNode(String.valueOf(System.currentTimeMillis())));
            element.appendChild(timeStampElement);
            document.appendChild(element);
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            j_2.d(transformer, "newInstance().newTransformer()");
            try {
                // If writing the XML fails, the failure is only logged and downloadingDialog.a()
                // is called when a dialog exists; the gif copy below still runs. On a first
                // install the skin folder does not exist yet, so it is made before the write.
                infoDir.mkdirs();
                transformer.transform(new DOMSource(document), new StreamResult(new File(infoFile.toString())));
            }
            catch (Exception ex) {
                final i.f.a.a downloadingDialog = model.downloadingDialog;
                if (downloadingDialog != null) {
                    downloadingDialog.a();
                }
                ex.printStackTrace();
            }
            // This resolves to the same directory as infoDir, made above before infos.xml.
            final String facePath = j_2.j("/Android/data/com.xiaomi.hm.health/files/watch_skin_local/", name);
            final File faceDir = new File(j_2.j(Environment.getExternalStorageDirectory().getPath(), facePath));
            // Usually does nothing, because infoDir has the same path and was made before the XML
            // write. It matters only when that earlier mkdirs did not create the folder.
            if (!faceDir.isDirectory()) {
                faceDir.mkdirs();
            }
            // The gif is named after the face, e.g. name "Black" gives Black.gif inside the Black
            // folder next to infos.xml.
            final File gifTarget = new File(faceDir, j_2.j(name, ".gif"));
            try {
                f_2.a(new File(file.getAbsolutePath()), gifTarget, true, 0, 4);
                // Passing the fields to c.h and sending FALSE to loading happen only when a
                // downloading dialog exists, but showInstallationDialog runs in both cases.
                final i.f.a.a downloadingDialog = model.downloadingDialog;
                if (downloadingDialog != null) {
                    downloadingDialog.a();
                    final l.a.y.b gifDispose = model.gifDispose;
                    if (gifDispose != null) {
                        c.h(gifDispose);
                    }
                    final l.a.y.b binDispose = model.binDispose;
                    // A null binDispose throws here. The catch below then calls a() on the dialog
                    // a second time, and the installation dialog is not shown.
                    if (binDispose == null) {
                        j_2.l("binDispose");
                        throw null;
                    }
                    c.h(binDispose);
                    model.loading.j(Boolean.FALSE);
                }
                model.showInstallationDialog(context);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                final i.f.a.a downloadingDialog = model.downloadingDialog;
                // Here downloadingDialog must exist: a null dialog throws from inside this catch
                // and leaves the method through the outer catch.
                if (downloadingDialog == null) {
                    j_2.l("downloadingDialog");
                    throw null;
                }
                downloadingDialog.a();
            }
        }
        catch (Throwable t) {
            // Any throwable, checked or not, is rethrown unchanged; for example, a
            // ParserConfigurationException from newDocumentBuilder reaches the caller as itself.
            throw sneakyThrow(t);
        }
    }

    // Writes infos.xml and copies the downloaded gif into the chosen document folder.
    public static final void exportGif(final FaceDetailViewModel model, final g.m.a.a folder, final Context context, final String name) {
        // infos.xml is written first, so the folder gets the XML even if the gif copy below fails.
        // Without it the gif is not copied.
        if (!model.writeInfoXml(name, folder)) {
            return;
        }
        try {
            j_2.c(folder);
            // The gif document is named after the face, e.g. name "Black" gives Black.gif beside
            // infos.xml in the same folder.
            final g.m.a.a gifDocument = folder.b("*/*", j_2.j(name, ".gif"));
            final ContentResolver contentResolver = context.getContentResolver();
            final File gifFile = model.gifFile;
            // A null gifFile throws here, and the catch below logs it and calls a() on
            // downloadingDialog.
            if (gifFile == null) {
                j_2.l("gifFile");
                throw null;
            }
            final InputStream inputStream = contentResolver.openInputStream(Uri.fromFile(gifFile));
            j_2.c(inputStream);
            final ContentResolver outputResolver = context.getContentResolver();
            j_2.c(gifDocument);
            final OutputStream outputStream = outputResolver.openOutputStream(((g.m.a.b)gifDocument).b);
            j_2.c(outputStream);
            // Both streams are closed when the copy ends, also after a failed read or write.
            try (inputStream; outputStream) {
                final byte[] buffer = new byte[1024];
                while (true) {
                    final int read = inputStream.read(buffer);
                    // read returns -1 at end of stream and never 0 with a non-empty buffer, so the
                    // loop stops only at the end. For example, a 2500-byte file is copied in
                    // writes of 1024, 1024 and 452 bytes.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            final i.f.a.a downloadingDialog = model.downloadingDialog;
            // A null dialog throws from inside this catch, so the exception propagates to the
            // caller instead of being absorbed.
            if (downloadingDialog == null) {
                j_2.l("downloadingDialog");
                throw null;
            }
            downloadingDialog.a();
        }
    }

    /**
     * Builds <watch_skin_info><name>…</name><time_stamp>…</time_stamp></watch_skin_info> in a
     * staging file under the app's "xml" external files dir, then copies that file into folder as
     * infos.xml. time_stamp holds System.currentTimeMillis() as decimal text. Returns whether
     * infos.xml reached folder.
     */
    public final boolean writeInfoXml(final String name, final g.m.a.a folder) {
        try {
            j_2.c(folder);
            final g.m.a.a infoDocument = folder.b("*/*", "infos.xml");
            // Every call reuses and overwrites the same staging path, infos.xml in the "xml"
            // external files directory.
            final File externalFilesDir = this.context.getExternalFilesDir("xml");
            final File file = new File(externalFilesDir, "infos.xml");
            final DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            j_2.d(documentBuilder, "newInstance().newDocumentBuilder()");
            final Document document = documentBuilder.newDocument();
            j_2.d(document, "docBuilder.newDocument()");
            final Element element = document.createElement("watch_skin_info");
            j_2.d(element, "doc.createElement(\"watch_skin_info\")");
            final Element nameElement = document.createElement("name");
            j_2.d(nameElement, "doc.createElement(\"name\")");
            nameElement.appendChild(document.createTextNode(name));
            element.appendChild(nameElement);
            final Element timeStampElement = document.createElement("time_stamp");
            j_2.d(timeStampElement, "doc.createElement(\"time_stamp\")");
            // As in installToMiFit, the printed value and the written time_stamp come from two
            // separate clock readings.
            final String value = String.valueOf(System.currentTimeMillis());
            System.out.println((Object)value);
            timeStampElement.appendChild(document.createTextNode(String.valueOf(System.currentTimeMillis())));
            element.appendChild(timeStampElement);
            document.appendChild(element);
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            j_2.d(transformer, "newInstance().newTransformer()");
            try {
                // The XML goes to the staging file first and is then copied in 1024-byte chunks
                // into the document; for example, a 300-byte file needs a single write.
                transformer.transform(new DOMSource(document), new StreamResult(new File(file.toString())));
                final InputStream inputStream = this.context.getContentResolver().openInputStream(Uri.fromFile(file));
                j_2.c(inputStream);
                final ContentResolver contentResolver = this.context.getContentResolver();
                j_2.c(infoDocument);
                final OutputStream outputStream = contentResolver.openOutputStream(((g.m.a.b)infoDocument).b);
                j_2.c(outputStream);
                // Both streams are closed when the copy ends, also after a failed read or write.
                try (inputStream; outputStream) {
                    final byte[] buffer = new byte[1024];
                    while (true) {
                        final int read = inputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                }
                // true is returned only after the whole copy and the closing of both streams
                // finished without an exception.
                return true;
            }
            catch (Exception ex) {
                // A failed write or copy closes the downloading dialog and returns false, so the
                // caller stops instead of leaving a face folder without infos.xml.
                if (this.downloadingDialog != null) {
                    final i.f.a.a downloadingDialog = this.downloadingDialog;
                    if (downloadingDialog == null) {
                        j_2.l("downloadingDialog");
                        throw null;
                    }
                    downloadingDialog.a();
                }
                ex.printStackTrace();
                return false;
            }
        }
        catch (Throwable t) {
            // Failures outside the inner try, such as from folder.b, newDocumentBuilder or
            // newTransformer, are rethrown rather than turned into false.
            throw sneakyThrow(t);
        }
    }

    /**
     * Maps the fixed English face names to string resources for the current locale, with an exact,
     * case-sensitive match; any other name, e.g. "Neon" or "black", is returned unchanged.
     */
    public final String localizeName(final String name) {
        j_2.e(name, "string");
        switch (name) {
            case "Polish": {
                final String localized = this.context.getString(R.string.polish);
                j_2.d(localized, "context.getString(R.string.polish)");
                return localized;
            }
            case "Portuguese": {
                final String localized = this.context.getString(R.string.portuguese);
                j_2.d(localized, "context.getString(R.string.portuguese)");
                return localized;
            }
            case "Weather": {
                final String localized = this.context.getString(R.string.Weather);
                j_2.d(localized, "context.getString(R.string.Weather)");
                return localized;
            }
            case "Russian": {
                final String localized = this.context.getString(R.string.russian);
                j_2.d(localized, "context.getString(R.string.russian)");
                return localized;
            }
            case "Digital": {
                final String localized = this.context.getString(R.string.digital);
                j_2.d(localized, "context.getString(R.string.digital)");
                return localized;
            }
            case "Colorful": {
                final String localized = this.context.getString(R.string.colorful);
                j_2.d(localized, "context.getString(R.string.colorful)");
                return localized;
            }
            case "Italian": {
                final String localized = this.context.getString(R.string.italian);
                j_2.d(localized, "context.getString(R.string.italian)");
                return localized;
            }
            case "Spanish": {
                final String localized = this.context.getString(R.string.spanish);
                j_2.d(localized, "context.getString(R.string.spanish)");
                return localized;
            }
            case "English": {
                final String localized = this.context.getString(R.string.english);
                j_2.d(localized, "context.getString(R.string.english)");
                return localized;
            }
            case "Black": {
                final String localized = this.context.getString(R.string.black);
                j_2.d(localized, "context.getString(R.string.black)");
                return localized;
            }
            case "Multilingual": {
                final String localized = this.context.getString(R.string.multilingual);
                j_2.d(localized, "context.getString(R.string.multilingual)");
                return localized;
            }
            case "Analog": {
                final String localized = this.context.getString(R.string.analog);
                j_2.d(localized, "context.getString(R.string.analog)");
                return localized;
            }
            case "French": {
                final String localized = this.context.getString(R.string.french);
                j_2.d(localized, "context.getString(R.string.french)");
                return localized;
            }
            case "German": {
                final String localized = this.context.getString(R.string.german);
                j_2.d(localized, "context.getString(R.string.german)");
                return localized;
            }
            default: {
                return name;
            }
        }
    }

    /**
     * Builds the progress dialog and stores progressBar and downloadingDialog, replacing any
     * earlier ones. ProgressListener and the download handlers read these fields later.
     */
    public final void showDownloadingDialog(final Context context) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.downloading_dialog, null);
        final View viewById = inflate.findViewById(R.id.progress);
        j_2.d(viewById, "view.findViewById(R.id.progress)");
        this.progressBar = (RoundCornerProgressBar)viewById;
        ((TextView)inflate.findViewById(R.id.downloadingText)).setText(context.getString(R.string.downloading));
        this.downloadingDialog = new i.f.a.a(context, false);
        this.downloadingDialog.c(inflate);
        final i.f.a.a dialog = this.downloadingDialog;
        if (dialog == null) {
            j_2.l("downloadingDialog");
            throw null;
        }
        dialog.b(R.color.lightdark);
        final i.f.a.a visibleDialog = this.downloadingDialog;
        if (visibleDialog == null) {
            j_2.l("downloadingDialog");
            throw null;
        }
        visibleDialog.f = true;
        visibleDialog.d();
    }

    /**
     * The dialog is local and not kept in a field; its two buttons get it through
     * CloseDialogListener and OpenMiFitListener.
     */
    public final void showInstallationDialog(final Context context) {
        final i.f.a.a dialog = new i.f.a.a(context, false);
        final View inflate = LayoutInflater.from(context).inflate(R.layout.installation_dialog, null);
        final MaterialButton closeButton = (MaterialButton)inflate.findViewById(R.id.close);
        final MaterialButton openMiFitButton = (MaterialButton)inflate.findViewById(R.id.openMiFit);
        final ImageView imageView = (ImageView)inflate.findViewById(R.id.install_image);
        final String language = Locale.getDefault().getLanguage();
        int imageRes;
        if (language != null) {
            // Switches on the language code's hashCode and confirms each case with equals, so a
            // code whose hash collides still falls back to the default image. Only ru, pt and es
            // get their own images.
            switch (language.hashCode()) {
                case 3651: {
                    imageRes = R.drawable.install_image;
                    if (language.equals("ru")) {
                        imageRes = R.drawable.install_image_ru;
                        break;
                    }
                    break;
                }
                case 3588: {
                    imageRes = R.drawable.install_image;
                    if (language.equals("pt")) {
                        imageRes = R.drawable.install_image_pt;
                        break;
                    }
                    break;
                }
                case 3246: {
                    imageRes = R.drawable.install_image;
                    if (language.equals("es")) {
                        imageRes = R.drawable.install_image_es;
                        break;
                    }
                    break;
                }
                default: {
                    imageRes = R.drawable.install_image;
                    break;
                }
            }
        }
        else {
            imageRes = R.drawable.install_image;
        }
        imageView.setImageResource(imageRes);
        closeButton.setOnClickListener(new CloseDialogListener(dialog));
        openMiFitButton.setOnClickListener(new OpenMiFitListener(dialog, context));
        dialog.c(inflate);
        dialog.b(R.color.lightdark);
        dialog.f = true;
        dialog.d();
    }

    @SuppressLint({"CheckResult"})
    public final void startDownload(final Context context, final g.m.a.a folder, final String title, final String imageUrl) {
        j_2.e(context, "context");
        j_2.e(title, "title");
        j_2.e(imageUrl, "imageUrl");
        // infos.xml is written before the download starts, so it is already in folder even if the
        // download fails. Without it nothing is downloaded.
        if (!this.writeInfoXml(title, folder)) {
            return;
        }
        final l.a.f_2 progressFlow = e.a.a.c.b(imageUrl, null, 0, 0L, null, null, null, null, null, 255).i(l.a.x.a.a.a());
        j_2.d(progressFlow, "imageUrl.download()\n            .observeOn(AndroidSchedulers.mainThread())");
        // Shows half of the reported download progress on the progress bar.
        final class ProgressListener extends k_2 implements n.r.b.l_2 {
            @Override
            public Object invoke(Object o) {
                final e.a.a.b progress = (e.a.a.b)o;
                final AnimatedRoundCornerProgressBar bar = FaceDetailViewModel.this.progressBar;
                if (bar == null) {
                    j_2.l("progressBar");
                    throw null;
                }
                // The cast to float comes before the division, so a progress value of 75 shows as
                // 37.5 and a value of 100 shows as 50.
                bar.setProgress((float)progress.a() / 2);
                return m_2.a;
            }

            public ProgressListener() {
                super(1);
            }
        }
        this.gifDispose = l.a.g0.a.a(progressFlow, new DownloadErrorHandler(context, this), new PngExportAction(imageUrl, folder, title, context, this), new ProgressListener());
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the throwable is thrown as it
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T)thrown;
    }
}
