package G4

import fileserver.FileServer

/**
 * Host of the face files and preview images that the face items name by path: the file server on
 * this machine, at the port of its setting "fileserver.port".
 */
object CdnBaseUrlProvider {
    @JvmStatic
    fun getBaseUrl(): String = "http://localhost:" + FileServer.port()
}
