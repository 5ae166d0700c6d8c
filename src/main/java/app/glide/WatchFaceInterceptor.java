package app.glide;

import ah.p0_2;

import android.content.Context;
import android.util.LruCache;

import com.bradavo.miband6.R;

import fh.c0_2;
import fh.d0_2;
import fh.t_2;
import fh.u_2;
import fh.x;

import java.io.InputStream;

/**
 * Interceptor that answers watch face list requests with bundled raw JSON resources.
 */
public final class WatchFaceInterceptor implements t_2 {

    public final LruCache<Integer, String> resourceCache;
    public final Context context;

    public WatchFaceInterceptor(Context context) {
        this.context = context;
        this.resourceCache = new LruCache<>(1024 * 1024 *  1);
    }

    @Override
    public final c0_2 a(t_2.a_2 chain) {
    	int resourceId;
    	// Picks the resource by request path. Any path not listed gets the generic list.
    	switch (((kh.f_2) chain).e.a.b()) {
			case "/classes/watchFacesBand5":
                resourceId = R.raw.ralrenia5;
				break;
			case "/classes/watchFacesBand6":
                resourceId = R.raw.ralrenia6;
				break;
			case "/classes/watchFacesBand7":
                resourceId = R.raw.ralrenia7;
				break;
			default:
				resourceId = R.raw.ralrenia;
    	}
        return buildResourceResponse(chain, resourceId);
	}

	public final c0_2 buildResourceResponse(t_2.a_2 chain, int resourceId) {
        String body;
        try {
            // Cached by resource id, so each resource is read and decoded once and later calls
            // reuse the string.
            body = resourceCache.get(resourceId);
            if (body == null) {
                InputStream stream = context.getResources().openRawResource(resourceId);
                body = new String(p0_2.m(stream),
                        wg.a_2.b);
                resourceCache.put(resourceId, body);
            }
        } catch (Exception ex) {
            ei.a_2.d(ex, "Can't read resource with id: " + resourceId);
            body = null;
        }

        c0_2.a_2 builder = new c0_2.a_2();
        // A success carries the cached text as a JSON body, with status 200 and the original
        // request attached.
        if (body != null) {
            builder.c = 200;
            builder.d = body;
            builder.g(((kh.f_2) chain).e);
            builder.f(x.HTTP_1_1);
            builder.g = d0_2.Companion.a(body, u_2.d.b("application/json"));
            builder.f.a("content-type", "application/json");
        } else {
            builder.c = 404;
            builder.g(((kh.f_2) chain).e);
            builder.f(x.HTTP_1_1);
        }

        return builder.a();
    }
}
