package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.b1_2;

import hilt.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class SettingsBaseActivity extends AppCompatActivity implements ComponentHolder {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the lock create at most one component
        // manager per activity.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    public SettingsBaseActivity() {
        // Registered in the constructor so injection runs as soon as a context becomes available
        // during creation.
        this.addOnContextAvailableListener(new SettingsInjectionListener(this));
    }

    @Override
    public final b1_2.b_2 getDefaultViewModelProviderFactory() {
        // The default factory is wrapped so view models are created through ViewModelFactories.
        return ViewModelFactories.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
