package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MomentTagPageResponse

/** One page of the AI moments feed: each response is decoded by [AlneDexCollector]. */
class MomentsFlow(private val source: Flow<Response>) : Flow<MomentTagPageResponse> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<MomentTagPageResponse>) {
        source.collect(AlneDexCollector(collector as FlowCollector<MomentTagPageResponse?>))
    }
}
