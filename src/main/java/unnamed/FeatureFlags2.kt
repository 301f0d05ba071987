/*
 * Holds one mutable flag, on by default; each FeatureFlagsHolder builds its own instance.
 */
package unnamed

class FeatureFlags2 private constructor() {
    var enabled: Boolean = true
    class FeatureFlagsHolder {
        val instance = FeatureFlags2()
    }
}
