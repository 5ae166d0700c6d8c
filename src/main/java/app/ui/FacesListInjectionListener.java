/*
 * Performs the Hilt injection of FacesList when its base activity's context becomes available.
 */
package app.ui;

import android.content.Context;

import com.bradavo.miband6.views.FacesList;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FacesListInjectionListener implements OnContextAvailableListener {
    public final FacesListBaseActivity activity;

    public FacesListInjectionListener(FacesListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The injected flag limits each activity instance to a single injection. The generated
        // component must implement FacesListInjector, or the cast throws.
        if (!activity.injected) {
            activity.injected = true;
            ((FacesListInjector) activity.generatedComponent()).inject((FacesList) activity);
        }
    }
}
