/*
 * Holds the collection id read from the screen's arguments and wraps the two API calls for it:
 * fetching a bill preview, which it caches in billData, and starting story creation.
 */
package com.velvoto.crucio.ui.ugc_aiif.create.payment

import android.os.Bundle
import com.velvoto.crucio.api.AugcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.AugcCreateStoryBillResponse as BillPreview

class AugcCreatePaymentRepository(bundle: Bundle) {
    val collectionUuid: String = bundle.getString("bundle_collection_uuid") ?: ""
    /**
     * This is set only when getBill's flow emits, and reading it earlier throws.
     */
    lateinit var billData: BillPreview

    companion object {
        fun createBundle(ugcCollectionUuid: String) = Bundle().apply {
            putString("bundle_collection_uuid", ugcCollectionUuid)
        }
    }

    suspend fun getBill(characters: Set<String>?): Flow<Unit> {
        return AugcApi.createBillPreview(collectionUuid, characters).map {
            billData = it
        }
    }

    suspend fun getSketch(characters: Set<String>?, sketchStyle: String?): Flow<String> {
        return AugcApi.createStory(collectionUuid, characters, sketchStyle)
    }
}
