/*
 * Creates a RenderScript context for the given Context, choosing the API by platform version.
 */
package app.di;

import android.content.Context;
import android.os.Build;
import android.renderscript.RenderScript;

public abstract class RenderScriptFactory {

    public static RenderScript createRenderScript(Context context) {
        // Below API 23 it uses create; otherwise it uses a NORMAL multi-context with the app's
        // targetSdkVersion.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return RenderScript.create(context);
        } else {
            return RenderScript.createMultiContext(context, RenderScript.ContextType.NORMAL, 0, context.getApplicationInfo().targetSdkVersion);
        }
    }
}
