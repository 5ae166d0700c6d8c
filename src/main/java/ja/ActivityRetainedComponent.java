package ja;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
  public final SingletonComponent appComponent;
  /**
   * Self reference so that b() can pass this component on.
   */
  public final ActivityRetainedComponent activityRetainedComponent = this;

  public bg.a_2<re.a_2> viewModelComponentProvider;

  public ActivityRetainedComponent(
          SingletonComponent appComponent) {
    this.appComponent = appComponent;
    this.viewModelComponentProvider =
            ye.b_2.a(
                    new ViewModelComponentFactory<>());
  }

  @Override
  public final re.a_2 a() {
    return viewModelComponentProvider.get();
  }

  @SuppressWarnings("unchecked")
  public static final class ViewModelComponentFactory<T> implements bg.a_2<T> {

    /**
     * Builds a new instance on every call to this method.
     */
    @Override
    public final T get() {
      return (T) new ue.e_2();
    }
  }

  @Override
  public final te.a_2 b() {
    // Each call makes a new activity component that shares this component and the singleton one.
    return new ActivityComponent(
            appComponent,
            activityRetainedComponent);
  }

}
