package unnamed

import android.os.Bundle

/**
 * A mutable holder whose Bundle may be null or be replaced later.
 */
data class OnceBundle(var onceBundle: Bundle? = null)
