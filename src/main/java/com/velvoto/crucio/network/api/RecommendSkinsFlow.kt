/*
 * Wraps a flow of HTTP responses so that collecting it yields skin pages, with each response
 * decoded by a RecommendSkinsCollector.
 */
package com.velvoto.crucio.network.api

import li.etc.paging.common.PagingData
import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Skin

class RecommendSkinsFlow(
    private val flow: Flow<Response>
) : Flow<PagingData<List<Skin>>> {
    override suspend fun collect(collector: FlowCollector<PagingData<List<Skin>>>) {
        flow.collect(RecommendSkinsCollector(collector))
    }
}
