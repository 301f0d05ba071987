package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.TopSearchResponse

/** The search page's top list: each response decoded by TopListCollector. */
class ApiMappedFlow(private val source: Flow<Response>) : Flow<TopSearchResponse> {
    override suspend fun collect(collector: FlowCollector<TopSearchResponse>) {
        source.collect(TopListCollector(collector))
    }
}
