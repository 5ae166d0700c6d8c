/*
 * Combines the app's injector interfaces with Hilt's activity component and view model factory
 * entry point. One ViewInjector instance can then be cast to whichever of these a caller requests.
 */
package ja;

import app.handlers.FaceDetailBand4Injector;
import ralrenia.FaceDetailBand5Injector;
import app.face.detail.ActivityInjector;
import app.gif.FaceDetailInjector;
import app.ui.FacesListInjector;
import app.ui.FavouriteListInjector;
import app.ui.SearchListInjector;
import app.ui.SettingsInjector;
import app.ui.TopDownloadsInjector;

public abstract class InjectorBase
        implements FaceDetailBand4Injector,
        FaceDetailBand5Injector,
        ActivityInjector,
        FaceDetailInjector,
        FacesListInjector,
        FavouriteListInjector,
        SearchListInjector,
        SettingsInjector,
        TopDownloadsInjector,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.internal.GeneratedComponent {


    }
