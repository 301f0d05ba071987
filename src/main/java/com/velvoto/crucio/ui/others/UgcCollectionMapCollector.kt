/*
 * Adapts a UgcCollection collector so that it accepts UgcDetailResponse values. Each response is
 * converted with CommonJumpActivity.toUgcCollection and forwarded downstream.
 */
package com.velvoto.crucio.ui.others

import kotlinx.coroutines.flow.FlowCollector
import ugcmodel.UgcCollection
import ugcmodel.UgcDetailResponse
import com.velvoto.crucio.feature.others.CommonJumpActivity

class UgcCollectionMapCollector(
    private val collector: FlowCollector<UgcCollection>,
    private val activity: CommonJumpActivity
) : FlowCollector<UgcDetailResponse> {
    override suspend fun emit(value: UgcDetailResponse) {
        // A null conversion throws instead of emitting, so the wrapped collector never sees null
        // and the flow fails.
        val ugcCollection = CommonJumpActivity.toUgcCollection(activity, value)
            ?: throw Exception("ugcCollection null")
        collector.emit(ugcCollection)
    }
}
