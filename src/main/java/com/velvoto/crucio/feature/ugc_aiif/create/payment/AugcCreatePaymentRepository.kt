/*
 * Reads a collection uuid from a Bundle built by newArguments and forwards bill fetching and
 * submission for it to AugcApi, caching the latest bill.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.payment

import android.os.Bundle
import com.velvoto.crucio.api.AugcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.BillData

class AugcCreatePaymentRepository(bundle: Bundle) {
    companion object {
        fun newArguments(collectionUuid: String): Bundle {
            return Bundle().apply {
                putString("bundle_collection_uuid", collectionUuid)
            }
        }
    }

    /**
     * A missing key yields an empty string, which is passed to AugcApi unchanged.
     */
    val collectionUuid = bundle.getString("bundle_collection_uuid") ?: ""

    /**
     * Assigned only as the getBill flow emits; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billData: BillData

    suspend fun getBill(referrerEpisodeUuids: Set<String>): Flow<Unit> {
        // Stores each received bill and emits Unit to the collector
        return AugcApi.getBill(collectionUuid, referrerEpisodeUuids).map {
            billData = it
        }
    }

    suspend fun submitBill(payEpisodeUuids: Set<String>, assistantUuid: String): String {
        return AugcApi.submitBill(collectionUuid, payEpisodeUuids, assistantUuid)
    }
}
