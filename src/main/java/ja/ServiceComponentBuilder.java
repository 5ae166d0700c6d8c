package ja;

/**
 * Holds only the singleton component. SingletonComponent.retainedComponentBuilder() makes a new one
 * on each call.
 */
public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
  public final SingletonComponent appComponent;

  public ServiceComponentBuilder(SingletonComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ActivityRetainedComponent build() {
    return new ActivityRetainedComponent(appComponent);
  }
}
