package unnamed

import android.os.Bundle

/** Launch arguments parked in a companion object until the fragment they are meant for reads them. */
class PendingArguments {
    var bundle: Bundle? = null
}
