package connection

import android.content.Context

/** Installs face files on a Mi Band 7. */
class MiBand7Connection(context: Context) : BandConnection(context) {
    override val bandName = "Xiaomi Smart Band 7"

    /** Id of a Redmi variant of this band; -1 for none. */
    var redmiId: Int = -1
}
