/*
 * Builds component specs that register a library's name and version as LibraryInfo. One spec uses
 * a fixed version string. The other computes the version from a Context when the component is
 * created.
 */
package app.version;

import android.content.Context;

import components.ComponentDependency;
import components.ComponentSpec;
import components.InstanceFactory;

public final class VersionComponents {

    public static ComponentSpec<?> versionComponent(String libraryName, String version) {
        // The LibraryVersion is built immediately, so a null name or version throws here rather
        // than later, when the component is requested.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        ComponentSpec.Builder builder = ComponentSpec.builder(LibraryInfo.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(libraryVersion);
        return builder.build();
    }

    public static ComponentSpec<?> contextVersionComponent(String libraryName, VersionProvider<Context> versionProvider) {
        ComponentSpec.Builder builder = ComponentSpec.builder(LibraryInfo.class);
        builder.type = 1;
        // Declares the Context dependency that LibraryVersionComponent later fetches from the
        // container.
        builder.add(new ComponentDependency(Context.class, 1, 0));
        builder.factory = new LibraryVersionComponent(libraryName, versionProvider);
        return builder.build();
    }

    /**
     * Provides the version of a library given a context
     *
     * @param <T> the type of context required to provide the version
     */
    public interface VersionProvider<T> {
        String provideVersion(T context);
    }
}
