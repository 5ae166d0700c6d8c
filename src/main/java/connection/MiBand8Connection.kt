package connection

import android.content.Context

/** Installs face files on a Mi Band 8. */
class MiBand8Connection(context: Context) : BandConnection(context) {
    override val bandName = "Xiaomi Smart Band 8"
}
