/*
 * Builder that Hilt's view model factory fills with a saved state handle and a lifecycle before
 * calling build(). build() creates a ViewModelComponent from the singleton and retained components
 * this builder was constructed with.
 */
package ja;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelCImpl implements ViewModelComponentBuilder {
    public final SingletonComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ViewModelCImpl(SingletonComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Set by the setters below; build() creates the component from the two parent components
     * alone.
     */
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    @Override
    public ViewModelCImpl savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelCImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelComponent(appComponent, activityRetainedComponent);
    }
}
