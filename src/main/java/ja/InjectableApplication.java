/*
 * Base application that owns the root of the injection graph. Its component manager creates the
 * SingletonComponent from the application context on the first request and hands back that same
 * one afterwards. onCreate() fetches the component and runs application injection once, and only
 * then lets the regular creation continue.
 */
package ja;

import android.app.Application;

import com.bradavo.miband6.MiBandApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableApplication extends Application
        implements GeneratedComponentManager<Object> {

    /**
     * Guards onCreate() so application injection runs at most once per instance, even if
     * onCreate() is called again.
     */
    public boolean injected = false;
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            // The module wraps this application as the context that
                            // SingletonComponent's provider id 1 returns.
                            return new SingletonComponent(new ApplicationContextModule(InjectableApplication.this));
                        }
                    });

    /** Gets the application component. */
    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /** Injects the application once, before the regular creation runs. */
    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // The cast holds because SingletonComponent implements ApplicationInjector through
            // SingletonComponentBase.
            ApplicationInjector injector = (ApplicationInjector) componentManager.generatedComponent();
            MiBandApplication application = (MiBandApplication) this;
            injector.injectApplication();
        }
        super.onCreate();
    }
}
