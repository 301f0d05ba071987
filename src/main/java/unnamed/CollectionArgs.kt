/*
 * Reads bundle_collection_uuid from a Bundle (empty when absent) and holds optional style items.
 */
package unnamed

import android.os.Bundle

class CollectionArgs(bundle: Bundle) {
    val collectionUuid: String = bundle.getString("bundle_collection_uuid") ?: ""

    var items: List<AiSketchStyleBean>? = null

    companion object {

    }
}
