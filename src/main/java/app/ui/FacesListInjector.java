/*
 * Contract that the faces list activity's generated component is cast to for injection.
 */
package app.ui;

import com.bradavo.miband6.views.FacesList;

public interface FacesListInjector {
    void inject(FacesList facesList);
}
