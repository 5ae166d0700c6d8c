/*
 * Value object holding a library name and version, both required to be non-null by the
 * constructor. Equality works against any LibraryInfo by comparing getLibraryName() and
 * getVersion(). The hash mixes both strings using the multiplier 1000003.
 */
package app.version;

/**
 * Immutable pair of a library name and its version.
 */
public final class LibraryVersion extends LibraryInfo {
    public final String libraryName;
    public final String version;

    @Override
    public final String toString() {
        StringBuilder b = androidx.activity.f_2.b("LibraryVersion{libraryName=");
        b.append(libraryName);
        b.append(", version=");
        return androidx.activity.e_2.b(b, version, "}");
    }

    public LibraryVersion(String libraryName, String version) {
        // Nulls are rejected up front, so equals and hashCode can dereference both fields without
        // checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any LibraryInfo with equal strings counts as equal, not only another LibraryVersion.
        if (obj instanceof LibraryInfo) {
            LibraryInfo libraryInfo = (LibraryInfo) obj;
            return libraryName.equals(libraryInfo.getLibraryName()) && version.equals(libraryInfo.getVersion());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The name's hash is XORed with 1000003 and multiplied by 1000003, then XORed with the
        // version's hash. Integer overflow wraps silently.
        return ((libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
    }
}
