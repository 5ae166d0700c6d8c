package I4

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of WatchFaceDetailsActivity, like the base activities of the other screens: the
 * activity component and the Hilt view model factory. The screen has no injected fields.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    // Volatile and created under the lock, so at most one manager per activity.
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = ActivityComponentManager(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
