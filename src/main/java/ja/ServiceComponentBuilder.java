package ja;

/**
 * Holds only the singleton component. SingletonComponent.b() makes a new one on each call.
 */
public final class ServiceComponentBuilder implements te.b_2 {
  public final SingletonComponent appComponent;

  public ServiceComponentBuilder(SingletonComponent appComponent) {
    this.appComponent = appComponent;
  }
}
