package ja;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

/**
 * Hands Hilt's view model factory the CreationExtras it reads (the activity as saved state and store
 * owner, its intent extras as default arguments). ComponentActivity supplies them itself from
 * androidx.activity 1.5 on; this build has 1.3.1, so the Hilt base activities wrap their factory in
 * this one.
 */
public final class ActivityViewModelFactory implements ViewModelProvider.Factory {
    public final ComponentActivity activity;
    public final ViewModelProvider.Factory hiltFactory;

    public ActivityViewModelFactory(ComponentActivity activity, ViewModelProvider.Factory hiltFactory) {
        this.activity = activity;
        this.hiltFactory = hiltFactory;
        // Done once, while the activity is being created (its first view model is asked for there).
        if (activity.getSavedStateRegistry().getSavedStateProvider(SavedStateHandleSupport.SAVED_STATE_KEY) == null) {
            SavedStateHandleSupport.enableSavedStateHandles(activity);
        }
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        MutableCreationExtras all = new MutableCreationExtras(extras);
        all.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, activity);
        all.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, activity);
        Bundle args = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        if (args != null) all.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, args);
        return hiltFactory.create(modelClass, all);
    }
}
