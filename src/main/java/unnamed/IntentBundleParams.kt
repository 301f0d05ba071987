/*
 * Reads a bundle type from an intent extra, defaulting to 0, and holds three settable string
 * values.
 */
package unnamed

import android.content.Intent

class IntentBundleParams(intent: Intent) {
    val bundleType: Int = intent.getIntExtra("bundle_type", 0)

    var primaryValue: String? = null

    var secondaryValue: String? = null

    var tertiaryValue: String? = null

    companion object
}
