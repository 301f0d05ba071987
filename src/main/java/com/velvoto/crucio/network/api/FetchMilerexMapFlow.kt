package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexUserComposite as MilerexWithUser
import okhttp3.Response

/**
 * Emits one MilerexWithUser per source response; parse or lookup failures reach the collector.
 */
internal class FetchMilerexMapFlow(private val source: Flow<Response>) : Flow<MilerexWithUser> {

    override suspend fun collect(collector: FlowCollector<MilerexWithUser>) {
        source.collect(FetchMilerexMapCollector(collector))
    }
}
