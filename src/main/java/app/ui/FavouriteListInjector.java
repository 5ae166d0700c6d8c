/*
 * Contract that the favourite list activity's generated component is cast to for injection.
 */
package app.ui;

import com.bradavo.miband6.views.FavouriteList;

public interface FavouriteListInjector {
    void inject(FavouriteList favouriteList);
}
