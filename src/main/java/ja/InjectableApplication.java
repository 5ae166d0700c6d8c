package ja;

import android.app.Application;

import com.bradavo.miband6.MiBandApplication;

public abstract class InjectableApplication extends Application
        implements xe.b_2 {

    public boolean injected = false;
    public final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(
                    new dagger.hilt.android.internal.managers.e_2() {});

    /** Gets the application component. */
    @Override
    public final Object a() {
        return componentManager.a();
    }

    /** Injects the application once, before the regular creation runs. */
    @Override
    public void onCreate() {
        // The flag keeps injection to a single run even if onCreate is called again.
        if (!injected) {
            injected = true;
            ApplicationInjector injector = (ApplicationInjector) componentManager.a();
            // Fails with ClassCastException unless the concrete application is a
            // MiBandApplication.
            MiBandApplication application = (MiBandApplication) this;
            injector.injectApplication();
        }
        super.onCreate();
    }
}
