/*
 * Performs Hilt injection of SearchList when its base activity's context becomes available.
 */
package app.ui;

import android.content.Context;

import com.bradavo.miband6.views.SearchList;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SearchListInjectionListener implements OnContextAvailableListener {
    public final SearchListBaseActivity activity;

    public SearchListInjectionListener(SearchListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The injected flag stops a repeat injection on the same instance. The component must
        // implement SearchListInjector, or the cast throws.
        if (!activity.injected) {
            activity.injected = true;
            ((SearchListInjector) activity.generatedComponent()).inject((SearchList) activity);
        }
    }
}
