/*
 * Subclass of p_2 that hands out GlideRequestBuilder instances: i constructs them, j builds one
 * for Bitmap.class and applies p_2.m, and the other overrides cast what the superclass returns.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.i_2;
import com.bumptech.glide.o;
import com.bumptech.glide.p_2;

import n3.g_2;

public final class GlideRequests extends p_2 {

	public GlideRequests(
    		com.bumptech.glide.c_2 glide,
    		i_2 lifecycle,
    		com.bumptech.glide.manager.p_2 treeNode,
    		Context context) {
        super(glide, lifecycle, treeNode, context);
    }

	@Override
    public final o j() {
        return ((GlideRequestBuilder) this.i(Bitmap.class)).a(p_2.m);
    }

	@Override
    public final o k() {
        return (GlideRequestBuilder) super.k();
    }

	@Override
    public final void p(g_2 requestOptions) {
        // GlideOptions pass through as they are; any other options are first wrapped by calling
        // applyOptions on a new GlideOptions.
        if (!(requestOptions instanceof GlideOptions)) {
            requestOptions = new GlideOptions().applyOptions(requestOptions);
        }

        super.p(requestOptions);
    }

	@Override
	public final GlideRequestBuilder<Drawable> n(String string) {
		return (GlideRequestBuilder) super.n(string);
	}

	@Override
	public final o m(Integer integer) {
		return (GlideRequestBuilder) super.m(integer);
	}

	@Override
	public final o i(Class transcodeClass) {
        // Passes this instance as requestManager, with fields c and d as the glide and context
        // arguments.
        return new GlideRequestBuilder<>(this.c, this, transcodeClass, this.d);
    }
}
