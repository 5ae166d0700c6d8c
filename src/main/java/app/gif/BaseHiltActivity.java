/*
 * Gives an activity a lazily built injection component and a view-model factory layered on the
 * platform default. The constructor registers a HiltInjectListener, and when the context becomes
 * available that listener calls generatedComponent() once. That listener casts the activity to
 * FaceDetailBand7, so injection needs the concrete subclass to be that type.
 */
package app.gif;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import ja.ActivityViewModelFactory;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseHiltActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile is needed for the double-checked locking in generatedComponent(), so other threads see a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set by HiltInjectListener before it injects, so a second context callback skips injection.
     */
    public boolean injected = false;

    /**
     * Creates the component manager on first use and returns its component.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check inside the lock: a thread that waited finds the manager already
                // built and keeps it.
                if (componentManager == null) {
                     componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // A new factory is built on every call, wrapping Hilt's factory, which wraps the
        // superclass default.
        return new ActivityViewModelFactory(this, DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    public BaseHiltActivity() {
        super();
        addOnContextAvailableListener(new HiltInjectListener(this));
    }
}
