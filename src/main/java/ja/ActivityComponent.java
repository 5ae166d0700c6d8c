package ja;

import android.app.Activity;

public final class ActivityComponent implements te.a_2 {

    public final SingletonComponent appComponent;
    /**
     * Not set by the constructor, so it stays null until something assigns it.
     */
    public Activity activity;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponent(SingletonComponent appComponent, ActivityRetainedComponent  activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

}
