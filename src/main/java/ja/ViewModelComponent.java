/*
 * Creates view models for Hilt's default factory. getHiltViewModelMap() maps each class name to a
 * ViewModelSwitchingProvider whose id picks the constructor to call. These providers are not
 * memoised, so each get() builds a new view model, while its dependencies come from the singleton
 * component's cached providers. Two of the view models receive a WatchFaceRepository from
 * createViewModelRepository(), which combines the watch face API with the preferences store.
 */
package ja;

import androidx.lifecycle.ViewModel;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel;
import com.bradavo.miband6.viewmodels.FacesListViewModel;
import com.bradavo.miband6.viewmodels.FavouriteListViewModel;
import com.bradavo.miband6.viewmodels.SearchListViewModel;
import com.bradavo.miband6.viewmodels.TopDownloadsViewModel;

import ralrenia.adapters.WatchFaceRepository;

import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

/**
 * Maps view model class names to their providers. The names and ids must line up with
 * ViewInjector.getHiltInternalFactoryFactory() and with the cases in ViewModelSwitchingProvider.get().
 */
public final class ViewModelComponent extends ViewModelComponentBase {
    /**
     * The only parent kept here; every provider below reads its dependencies through it.
     */
    public final SingletonComponent singletonComponent;

    public ViewModelSwitchingProvider faceDetailBand4ViewModelProvider;
    public ViewModelSwitchingProvider faceDetailBand5ViewModelProvider;
    public ViewModelSwitchingProvider faceDetailBand6ViewModelProvider;
    public ViewModelSwitchingProvider faceDetailBand7ViewModelProvider;
    public ViewModelSwitchingProvider facesListViewModelProvider;
    public ViewModelSwitchingProvider favouriteListViewModelProvider;
    public ViewModelSwitchingProvider searchListViewModelProvider;
    public ViewModelSwitchingProvider topDownloadsViewModelProvider;

    public ViewModelComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {

        this.singletonComponent = singletonComponent;


        // Ids 0 to 7 select the cases in ViewModelSwitchingProvider.get(). Changing an id here
        // without its case would make a map key and the class created under it disagree.
        this.faceDetailBand4ViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 0);
        this.faceDetailBand5ViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 1);
        this.faceDetailBand6ViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 2);
        this.faceDetailBand7ViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 3);
        this.facesListViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 4);
        this.favouriteListViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 5);
        this.searchListViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 6);
        this.topDownloadsViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 7);

    }

    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Expected size 8, one entry per view model; the factory looks names up in the map built
        // here.
        MapBuilder<String, Provider<ViewModel>> providers = MapBuilder.newMapBuilder(8);
        // Keys are fully qualified class names and must exactly match those in ViewInjector.getHiltInternalFactoryFactory().
        providers.put("com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel", faceDetailBand4ViewModelProvider);
        providers.put("com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel", faceDetailBand5ViewModelProvider);
        providers.put("com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel", faceDetailBand6ViewModelProvider);
        providers.put("com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel", faceDetailBand7ViewModelProvider);
        providers.put("com.bradavo.miband6.viewmodels.FacesListViewModel", facesListViewModelProvider);
        providers.put("com.bradavo.miband6.viewmodels.FavouriteListViewModel", favouriteListViewModelProvider);
        providers.put("com.bradavo.miband6.viewmodels.SearchListViewModel", searchListViewModelProvider);
        providers.put("com.bradavo.miband6.viewmodels.TopDownloadsViewModel", topDownloadsViewModelProvider);

        // A new map on each call, holding the same provider instances.
        return providers.build();
    }

    /**
     * Builds a new repository on each call, sharing the cached WatchFaceApi and SharedPrefsStore.
     * For example, two FacesListViewModel instances get separate repositories over the same API
     * and store.
     */
    public static WatchFaceRepository createViewModelRepository(ViewModelComponent component) {
        return
                new WatchFaceRepository(
                        component.singletonComponent.watchFaceApiProvider.get(),
                        component.singletonComponent.deviceManagerProvider.get());
    }

    /**
     * Unlike SingletonComponent's SwitchingProvider it is not wrapped in DoubleCheck, so each
     * get() constructs a new object. The fields above use the raw type, so T is whatever type the
     * caller receives the result as.
     */
    public static final class ViewModelSwitchingProvider<T> implements Provider<T> {

        public final SingletonComponent singletonComponent;

        public final ViewModelComponent viewModelComponent;
        public final int providerId;

        public ViewModelSwitchingProvider(
                SingletonComponent singletonComponent, ViewModelComponent viewModelComponent, int providerId) {
            this.singletonComponent = singletonComponent;
            this.viewModelComponent = viewModelComponent;
            this.providerId = providerId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Each case passes its arguments in the order that view model's constructor takes
            // them, and this order differs between cases.
            switch (providerId) {
                // The four detail view models for ids 0 to 3 all take the store first and then the
                // context, so these cases differ only in the class created.
                case 0:
                    // FaceDetailBand4ViewModel
                    return (T) new FaceDetailBand4ViewModel(
                            singletonComponent.deviceManagerProvider.get(),
                            singletonComponent.contextProvider.get());

                case 1:
                    // FaceDetailBand5ViewModel
                    return (T) new FaceDetailBand5ViewModel(
                            singletonComponent.deviceManagerProvider.get(),
                            singletonComponent.contextProvider.get());
                case 2:
                    // FaceDetailBand6ViewModel
                    return (T) new FaceDetailBand6ViewModel(
                            singletonComponent.deviceManagerProvider.get(),
                            singletonComponent.contextProvider.get());
                case 3:
                    // FaceDetailBand7ViewModel
                    return (T) new FaceDetailBand7ViewModel(
                            singletonComponent.deviceManagerProvider.get(),
                            singletonComponent.contextProvider.get());
                // Ids 4 and 7 pass a fresh repository built from the API and the store, plus the
                // store itself.
                case 4:
                    // FacesListViewModel
                    return (T) new FacesListViewModel(
                            createViewModelRepository(viewModelComponent),
                            singletonComponent.deviceManagerProvider.get());


                // FavouriteListViewModel takes the store first and the API directly, without a
                // repository.
                case 5:
                    return (T) new FavouriteListViewModel(
                        singletonComponent.deviceManagerProvider.get(),
                        singletonComponent.watchFaceApiProvider.get());

                // SearchListViewModel takes the API first, then the store, also without a
                // repository.
                case 6:
                    return (T) new SearchListViewModel(
                            singletonComponent.watchFaceApiProvider.get(),
                            singletonComponent.deviceManagerProvider.get());

                // TopDownloadsViewModel is built like FacesListViewModel, from a fresh repository
                // and the store.
                case 7:
                    return (T) new TopDownloadsViewModel(
                            createViewModelRepository(viewModelComponent),
                            singletonComponent.deviceManagerProvider.get());

                default:
                    // Reached only for an id outside 0 to 7, at the time the view model is
                    // requested.
                    throw new AssertionError(providerId);
            }
        }
    }
}
