/*
 * Component factory that builds a LibraryVersion when the component is created. It reads the
 * version from the container's Context through a VersionProvider.
 */
package app.version;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentContainerImpl;
import components.ComponentFactory;

/**
 * Creates a LibraryVersion given a library name and a VersionProvider.
 */
public final class LibraryVersionComponent implements ComponentFactory {
    public final String libraryName;
    public final VersionComponents.VersionProvider versionProvider;

    public LibraryVersionComponent(String libraryName, VersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // The container is cast to ComponentContainerImpl to fetch the Context, so any other
        // container type throws ClassCastException. A null version from the provider makes
        // LibraryVersion throw NullPointerException.
        return new LibraryVersion(libraryName, versionProvider.provideVersion(
                (Context) ((ComponentContainerImpl) componentContainer).get(Context.class)));
    }
}
