package connection

import android.content.Context

/** Installs face files on a Mi Band 6. */
class MiBand6Connection(context: Context) : BandConnection(context) {
    override val bandName = "Mi Smart Band 6"

    /** Id of a Redmi variant of this band; -1 for none. */
    var redmiId: Int = -1
}
