package unnamed

import android.os.Bundle

/**
 * A mutable holder whose Bundle may be null or be replaced later.
 */
data class OnceBundle(var onceBundle: Bundle? = null) {
    /** Hands the bundle out once: returns it and clears the holder. */
    fun takeOnceBundle(): Bundle? {
        val bundle = onceBundle
        onceBundle = null
        return bundle
    }
}
