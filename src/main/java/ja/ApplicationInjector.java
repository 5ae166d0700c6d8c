package ja;

/** Implemented by the application component; InjectableApplication calls it once on start. */
public interface ApplicationInjector {
    void injectApplication();
}
