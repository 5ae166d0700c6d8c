/*
 * Base activity that builds its Hilt ActivityComponentManager lazily, registers
 * ComponentContextListener for one-time injection and wraps the default ViewModel factory.
 */
package app.handlers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import ja.ActivityViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field plus the lock ensure at most one manager is
        // created, even when two threads call this at once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public HiltBaseActivity() {
        addOnContextAvailableListener(new ComponentContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory default_factory = super.getDefaultViewModelProviderFactory();
        // The default factory is wrapped first by Hilt's activity factory and then by
        // ActivityViewModelFactory.
        return new ActivityViewModelFactory(this, DefaultViewModelFactories.getActivityFactory(this, default_factory));
    }
}
