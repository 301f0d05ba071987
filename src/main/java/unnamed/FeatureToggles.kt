/*
 * Holds one process-wide mutable Boolean flag, false until some caller sets it.
 */
package unnamed

class FeatureToggles {
    companion object {
        @JvmField
        var enabled: Boolean = false
    }
}
