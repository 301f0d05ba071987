/*
 * Turns each contribute response into one composite that pairs its collection and contribute, and
 * sends it straight to the downstream collector, one composite per response.
 */
package com.velvoto.crucio.feature.contribute.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcContributeComposite
import unnamed.UgcContributeResponse

internal class DetailItemCollector(private val downstream: FlowCollector<UgcContributeComposite?>) : FlowCollector<UgcContributeResponse> {

    override suspend fun emit(value: UgcContributeResponse) {
        val data = UgcContributeComposite(value.ugcCollection, value.ugcContribute)
        downstream.emit(data)
    }
}
