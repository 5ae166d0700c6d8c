/*
 * Drawable request listener tied to one ImageView: a failed load shows a toast using the view's
 * context, and a successful load is left alone.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bradavo.miband6.utils.ToastHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {

    public final ImageView imageView;

    public ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Nothing to do when the image loads.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        final Context context = imageView.getContext();
        ToastHelper.show(context, "Image loading failed");
        // Returning false does not consume the failure, so Glide still lets the target handle it,
        // for example by showing an error drawable.
        return false;
    }
}
