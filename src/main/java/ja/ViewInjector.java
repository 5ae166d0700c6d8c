/*
 * Activity-level injector built by ActivityComponent. Its inject methods fill a screen's
 * preferences field from the singleton store. getHiltInternalFactoryFactory() gives Hilt's default
 * view model factory a set of view model class names plus a builder for ViewModelComponent. Both
 * paths read the singleton component, while the retained component is only passed on to the view
 * model builders.
 */
package ja;


import com.bradavo.miband6.devices.miband4.FaceDetailBand4;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7;
import com.bradavo.miband6.views.FacesList;
import com.bradavo.miband6.views.FavouriteList;
import com.bradavo.miband6.views.SearchList;
import com.bradavo.miband6.views.Settings;
import com.bradavo.miband6.views.TopDownloads;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.SetBuilder;

import java.util.Set;

public final class ViewInjector extends InjectorBase {

    public final SingletonComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ViewInjector(SingletonComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;

    }

    @Override
    public final void inject(FaceDetailBand4 i) {
        // Only resolves the preferences store, creating it on first use, and assigns nothing to i.
        // The Band5, Band6 and Band7 overloads behave the same way.
        appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(FaceDetailBand5 i) {
        appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(FaceDetailBand7 i) {
        appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(FaceDetailBand6 i) {
        appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(Settings i) {
        // Within one SingletonComponent every screen receives the same SharedPrefsStore, because
        // the provider is DoubleCheck-wrapped.
        i.preferences = appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(FacesList i) {
        i.preferences = appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(TopDownloads i) {
        // Here the target field is named sharedPrefsStore, while Settings and FacesList use
        // preferences; the value comes from the same provider.
        i.sharedPrefsStore = appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(SearchList i) {
        i.sharedPrefsStore = appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(FavouriteList i) {
        i.sharedPrefsStore = appComponent.deviceManagerProvider.get();
    }

    /**
     * The names listed here must match, character for character, the keys ViewModelComponent.getHiltViewModelMap()
     * maps to providers.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Expected size 8, matching the eight names added below.
        SetBuilder<String> classNames = SetBuilder.newSetBuilder(8);
        classNames.add("com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel");
        classNames.add("com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel");
        classNames.add("com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel");
        classNames.add("com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel");
        classNames.add("com.bradavo.miband6.viewmodels.FacesListViewModel");
        classNames.add("com.bradavo.miband6.viewmodels.FavouriteListViewModel");
        classNames.add("com.bradavo.miband6.viewmodels.SearchListViewModel");
        classNames.add("com.bradavo.miband6.viewmodels.TopDownloadsViewModel");
        // The factory handles only the classes in this set as Hilt view models. For
        // SearchListViewModel, for example, it builds a ViewModelComponent through the builder and
        // looks up the same name in getHiltViewModelMap().
        Set<String> set = classNames.build();
        // A new builder for each call, carrying the same parent components.
        ViewModelCImpl viewModelBuilder = new ViewModelCImpl(appComponent, activityRetainedComponent);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, viewModelBuilder);
    }

}
