package ja;

import c5.f0_2;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7;
import com.bradavo.miband6.views.FacesList;
import com.bradavo.miband6.views.FavouriteList;
import com.bradavo.miband6.views.SearchList;
import com.bradavo.miband6.views.Settings;
import com.bradavo.miband6.views.TopDownloads;

import app.glide.SharedPrefsStore;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fills the store field of each screen from the one shared singleton provider. Every screen type
 * listed in InjectorBase needs a method here.
 */
public final class ViewInjector extends InjectorBase {

    public final SingletonComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ViewInjector(SingletonComponent appComponent, ActivityRetainedComponent  activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;

    }

    @Override
    public final void onBandReady(FaceDetailBand4 i) {
        SharedPrefsStore injected = appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void onInjected(FaceDetailBand5 i) {
        SharedPrefsStore injected = appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(FaceDetailBand7 i) {
        SharedPrefsStore injected = appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(FaceDetailBand6 i) {
        SharedPrefsStore injected = appComponent.deviceManagerProvider.get();
    }

    /**
     * Screens that keep the store get it assigned here. This must run before the screen reads that
     * field.
     */
    @Override
    public final void inject(Settings i) {
        i.preferences = appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(FacesList i) {
        i.preferences = appComponent.deviceManagerProvider.get();
    }

    @Override
    public final void inject(TopDownloads i) {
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
     * The names listed here must match, character for character, the keys ViewModelComponent.a()
     * maps to providers.
     */
    @Override
    public final ue.a_2.b_2 c() {
        f0_2 classNames = new f0_2();
        ((List) classNames.c).add("com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel");
        ((List) classNames.c).add("com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel");
        ((List) classNames.c).add("com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel");
        ((List) classNames.c).add("com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel");
        ((List) classNames.c).add("com.bradavo.miband6.viewmodels.FacesListViewModel");
        ((List) classNames.c).add("com.bradavo.miband6.viewmodels.FavouriteListViewModel");
        ((List) classNames.c).add("com.bradavo.miband6.viewmodels.SearchListViewModel");
        ((List) classNames.c).add("com.bradavo.miband6.viewmodels.TopDownloadsViewModel");
        // An empty list gives the shared empty set and a single name gives a singleton. With the
        // eight names above, the HashSet branch always runs, and duplicate names would collapse
        // into one.
        Set set = ((List) classNames.c).isEmpty() ? Collections.emptySet()
                : ((List) classNames.c).size() == 1 ? Collections.singleton(((List) classNames.c).get(0))
                : Collections.unmodifiableSet(new HashSet<>((List) classNames.c));
        // Each call builds a new builder around the same two components.
        ViewModelCImpl viewModelBuilder = new ViewModelCImpl(appComponent, activityRetainedComponent);
        return new ue.a_2.b_2(set, viewModelBuilder);
    }

}
