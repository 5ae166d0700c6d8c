/*
 * Types the view model component as Hilt's ViewModelComponent and as the entry point from which
 * the view model factory reads getHiltViewModelMap().
 */
package ja;

public abstract class ViewModelComponentBase
        implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
