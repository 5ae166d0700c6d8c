package connection

import android.content.Context

/** Installs face files on a Mi Band 9. */
class MiBand9Connection(context: Context) : BandConnection(context) {
    override val bandName = "Xiaomi Smart Band 9"
}
