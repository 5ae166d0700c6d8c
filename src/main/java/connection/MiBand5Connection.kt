package connection

import android.content.Context

/** Installs face files on a Mi Band 5. */
class MiBand5Connection(context: Context) : BandConnection(context) {
    override val bandName = "Mi Smart Band 5"
}
