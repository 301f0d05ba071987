package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MomentTagPageResponse

/**
 * Unwraps each response into its moment tag-feed page through FeedTagPageMapCollector.
 */
class FeedTagPageMapFlow(@JvmField val source: Flow<Response>) : Flow<MomentTagPageResponse> {
    override suspend fun collect(collector: FlowCollector<MomentTagPageResponse>) {
        source.collect(FeedTagPageMapCollector(collector))
    }
}
