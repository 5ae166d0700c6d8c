package ja;

import band4.FaceDetailBand4Injector;
import band5.FaceDetailBand5Injector;
import band6.FaceDetailBand6Injector;
import band7.FaceDetailBand7Injector;
import app.ui.FacesListInjector;
import app.ui.FavouriteListInjector;
import app.ui.SearchListInjector;
import app.ui.SettingsInjector;
import app.ui.TopDownloadsInjector;

/**
 * Declares no members. A concrete subclass such as ViewInjector must implement every inject method
 * of the listed interfaces.
 */
public abstract class InjectorBase
        implements FaceDetailBand4Injector,
        FaceDetailBand5Injector,
        FaceDetailBand6Injector,
        FaceDetailBand7Injector,
        FacesListInjector,
        FavouriteListInjector,
        SearchListInjector,
        SettingsInjector,
        TopDownloadsInjector,
        ue.a_2.a_3,
        xe.a_2 {


    }
