/*
 * Answers requests locally without calling chain.proceed: the encoded URL path picks a raw
 * resource, whose text is sent back as an application/json response. Resource text is read once
 * per id and kept in an LruCache, so repeat requests skip the read. If reading fails, a 404 with
 * an empty body is returned instead.
 */
package app.glide;

import android.content.Context;
import android.util.Log;
import android.util.LruCache;

import com.bradavo.miband6.R;

import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.text.Charsets;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Interceptor that answers watch face list requests with bundled raw JSON resources.
 */
public final class WatchFaceInterceptor implements Interceptor {

    public final LruCache<Integer, String> resourceCache;
    public final Context context;

    public WatchFaceInterceptor(Context context) {
        this.context = context;
        // LruCache's default sizeOf counts every entry as 1, so this limit is 1048576 entries, not
        // bytes.
        this.resourceCache = new LruCache<>(1024 * 1024 *  1);
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
    	int resourceId;
    	// Paths are matched exactly; any other path, such as one with a trailing slash, gets
    	// R.raw.ralrenia.
    	switch (chain.request().url().encodedPath()) {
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

	public final Response buildResourceResponse(Interceptor.Chain chain, int resourceId) {
        String body;
        try {
            body = resourceCache.get(resourceId);
            if (body == null) {
                // On a cache miss the whole stream is read and decoded as UTF-8;
                // try-with-resources closes it even if reading throws.
                try (InputStream stream = context.getResources().openRawResource(resourceId)) {
                    body = new String(ByteStreamsKt.readBytes(stream),
                            Charsets.UTF_8);
                }
                resourceCache.put(resourceId, body);
            }
        } catch (Exception ex) {
            // Any failure, including a missing resource id, is logged and falls through to the 404
            // branch instead of propagating out of intercept.
            Log.e("WatchFaceInterceptor", "Can't read resource with id: " + resourceId, ex);
            body = null;
        }

        Response.Builder builder = new Response.Builder();
        if (body != null) {
            builder.code(200);
            // The status message holds the whole JSON text, not a reason phrase.
            builder.message(body);
            builder.request(chain.request());
            builder.protocol(Protocol.HTTP_1_1);
            builder.body(ResponseBody.Companion.create(body, MediaType.Companion.get("application/json")));
            builder.addHeader("content-type", "application/json");
        } else {
            builder.code(404);
            builder.message("Not Found");
            builder.request(chain.request());
            builder.protocol(Protocol.HTTP_1_1);
            // OkHttp refuses an interceptor's response without a body.
            builder.body(ResponseBody.Companion.create("", null));
        }

        return builder.build();
    }
}
