/*
 * Finishes the activity when the review flow completes, either because the in-app review UI was
 * shown or because the helper's exit handler returns true from handleExit for that activity.
 */
package teldeza;

import android.app.Activity;

import review.ReviewHelper;

public final class ReviewFlowListener implements ReviewHelper.ReviewFlowCallback {
    public final Activity activity;
    public final TeldeZa helper;

    public ReviewFlowListener(Activity activity2, TeldeZa helper2) {
        this.activity = activity2;
        this.helper = helper2;
    }

    @Override
    public final void onReviewFlowComplete(ReviewHelper.ReviewUiShown reviewUiShown) {
        // The OR short-circuits, so handleExit is not called at all when the in-app review was
        // shown.
        if (reviewUiShown == ReviewHelper.ReviewUiShown.IN_APP_REVIEW || this.helper.exitHandler.handleExit(this.activity)) {
            this.activity.finish();
        }
    }
}
