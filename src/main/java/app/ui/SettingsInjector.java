/*
 * Contract that the Settings activity's generated component is cast to for injection.
 */
package app.ui;

import com.bradavo.miband6.views.Settings;

public interface SettingsInjector {
    void inject(Settings settings);
}
