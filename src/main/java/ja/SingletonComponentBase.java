package ja;

/**
 * Only gathers the interfaces SingletonComponent must implement, including injectApplication.
 */
public abstract class SingletonComponentBase
        implements ApplicationInjector,
        dagger.hilt.android.internal.managers.c_2.a_2,
        xe.a_2 {
}
