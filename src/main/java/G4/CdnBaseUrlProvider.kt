package G4

/**
 * Host of the face files and preview images that the face items name by path. The setting
 * "fileserver.port" (system property) points it at the file server on this machine.
 */
object CdnBaseUrlProvider {
    @JvmStatic
    fun getBaseUrl(): String = "http://localhost:" + Integer.getInteger("fileserver.port", 8765)
}
