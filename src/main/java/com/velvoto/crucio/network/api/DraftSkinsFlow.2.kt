/*
 * Turns a flow of HTTP responses into a flow of skin pages by collecting the upstream through a
 * DraftSkinsCollector wrapped around the caller's collector.
 */
package com.velvoto.crucio.network.api

import li.etc.paging.common.PagingData
import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import skin.Skin

class DraftSkinsFlow(private val flow: Flow<Response>) : Flow<PagingData<List<Skin>>> {
    override suspend fun collect(collector: FlowCollector<PagingData<List<Skin>>>) {
        flow.collect(DraftSkinsCollector(collector))
    }
}
