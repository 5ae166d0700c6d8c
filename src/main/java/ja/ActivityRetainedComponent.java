/*
 * Holds what lives across activity recreation: one lazily created retained lifecycle, and the
 * singleton component that activity components are built from. Hilt reads the lifecycle through
 * getActivityRetainedLifecycle(). It asks activityComponentBuilder() for a fresh ActivityComponent
 * per activity, and each one is tied to this same retained component.
 */
package ja;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
  public final SingletonComponent appComponent;
  /**
   * Self reference so that activityComponentBuilder() can pass this component on.
   */
  public final ActivityRetainedComponent activityRetainedComponent = this;

  public Provider<ActivityRetainedLifecycle> retainedLifecycleProvider;

  public ActivityRetainedComponent(
          SingletonComponent appComponent) {
    this.appComponent = appComponent;
    // DoubleCheck memoises the factory, so the first get() creates the RetainedLifecycleImpl and
    // every later call returns that instance.
    this.retainedLifecycleProvider =
            DoubleCheck.provider(
                    new RetainedLifecycleFactory<>());
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return retainedLifecycleProvider.get();
  }

  /**
   * Creates a new RetainedLifecycleImpl on each get(). The cast to T holds because the constructor
   * uses the factory with T as ActivityRetainedLifecycle.
   */
  @SuppressWarnings("unchecked")
  public static final class RetainedLifecycleFactory<T> implements Provider<T> {

    @Override
    public final T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    // A new builder per call, each bound to this retained component and its singleton component.
    return new ActivityComponent(
            appComponent,
            activityRetainedComponent);
  }

}
