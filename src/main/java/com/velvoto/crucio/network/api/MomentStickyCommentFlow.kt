/*
 * Adapts a flow of raw responses into a flow of Comment values by routing collection through
 * MomentStickyCommentCollector, one value per response.
 */
package com.velvoto.crucio.network.api

import unnamed.StickCommentResponse as Comment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentStickyCommentFlow(
    private val flow: Flow<Response>
) : Flow<Comment> {
    override suspend fun collect(collector: FlowCollector<Comment>) {
        flow.collect(MomentStickyCommentCollector(collector))
    }
}
