package com.velvoto.crucio.network.api

import ia.RemoveCommentView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps the count response flow to RemoveCommentView values, one per response.
 */
class AllCountFlow(
    private val flow: Flow<Response>
) : Flow<RemoveCommentView> {
    override suspend fun collect(collector: FlowCollector<RemoveCommentView>) {
        flow.collect(AllCountCollector(collector))
    }
}
