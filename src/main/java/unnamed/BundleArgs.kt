/*
 * Extracts a required uuid from an Android Bundle when constructed.
 */
package unnamed

import android.os.Bundle

class BundleArgs constructor(bundle: Bundle) {

    val bundleUuid: String

    init {
        // A missing "bundle_uuid" is logged and then throws NullPointerException, so construction
        // fails.
        bundleUuid = bundle.getString("bundle_uuid") ?: run {
            Logger2.i("userUuid empty")
            throw NullPointerException()
        }
        bundle.getString("bundle_milerex_uuid")
    }

    companion object {
        const val zero = 0
    }

}
