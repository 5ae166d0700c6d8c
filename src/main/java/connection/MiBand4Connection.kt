package connection

import android.content.Context

/** Installs face files on a Mi Band 4. */
class MiBand4Connection(context: Context) : BandConnection(context) {
    override val bandName = "Mi Smart Band 4"
}
