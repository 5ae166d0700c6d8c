/*
 * Contract that the search list activity's generated component is cast to for injection.
 */
package app.ui;

import com.bradavo.miband6.views.SearchList;

public interface SearchListInjector {
    void inject(SearchList searchList);
}
