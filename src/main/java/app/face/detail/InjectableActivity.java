package app.face.detail;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableActivity extends AppCompatActivity implements xe.b_2 {
    /**
     * Volatile, so a thread that sees a non-null manager also sees it fully built.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object lock = new Object();

    public boolean injected = false;

    @Override
    public final Object a() {
        // Checked again under the lock so that concurrent first calls create only one manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    public InjectableActivity() {
        // Registered in the constructor so injection happens once a context is available, before
        // onCreate.
        addOnContextAvailableListener(new HiltInjectionListener(this));
    }

    @Override 
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ue.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
