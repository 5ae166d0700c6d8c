/*
 * Contract that the top downloads activity's generated component is cast to for injection.
 */
package app.ui;

import com.bradavo.miband6.views.TopDownloads;

public interface TopDownloadsInjector {
    void inject(TopDownloads topDownloads);
}
