package ja;

import androidx.lifecycle.r0_2;

public final class ViewModelCImpl implements te.c_2 {
    public final SingletonComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ViewModelCImpl(SingletonComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Both fields start null, since the constructor sets only the two components.
     */
    public r0_2 savedStateHandle;
    public re.b_2 viewModelLifecycle;
}
