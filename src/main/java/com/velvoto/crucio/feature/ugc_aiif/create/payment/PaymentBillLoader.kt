/*
 * Requests a bill preview for the bundle's collection and the chosen stories.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.payment

import android.os.Bundle
import com.velvoto.crucio.api.AugcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.AugcCreateStoryBillResponse

class PaymentBillLoader(bundle: Bundle) {
    var bill: AugcCreateStoryBillResponse? = null
    /**
     * A missing uuid becomes an empty string.
     */
    val collectionUuid = bundle.getString("bundle_collection_uuid") ?: ""

    suspend fun fetchBill(storyUuids: LinkedHashSet<String>): Flow<Unit> {
        val data = AugcApi.createBillPreview(collectionUuid, storyUuids)
        // bill is set only as a collector receives each response, and callers get Unit, so they
        // read bill afterward.
        return data.map {
            bill = it
        }
    }
}
