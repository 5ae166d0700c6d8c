package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import y2.r_2;

public final class ImageLoadListener implements n3.f_2<Drawable> {

    public final ImageView imageView;

    public ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void a(Drawable resource) {
        // Nothing to do when the image loads.
    }

    /**
     * Runs on every failed load, using the view's context. The exception is not used.
     */
    @Override
    public final void b(r_2 exception) {
        final Context context = imageView.getContext();
        t2.a_2.e(context, "Image loading failed");
    }
}
