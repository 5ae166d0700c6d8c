/*
 * Collects the activity for Hilt's activity component builder, then creates the ViewInjector that
 * serves injection for that activity. The ViewInjector shares the singleton and retained
 * components that ActivityRetainedComponent.activityComponentBuilder() handed in.
 */
package ja;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityComponent implements ActivityComponentBuilder {

    public final SingletonComponent appComponent;
    public Activity activity;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponent(SingletonComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponent activity(Activity activity) {
        // Returns this same builder so the call can be chained before build().
        this.activity = activity;
        return this;
    }

    @Override
    public ViewInjector build() {
        // Each call creates a new ViewInjector over the same two parent components.
        return new ViewInjector(appComponent, activityRetainedComponent);
    }

}
