/*
 * Maps a response flow to a Unit flow, collecting the upstream through a new SendCommentCollector
 * on every collect call.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SendCommentFlow(private val flow: Flow<Response>): Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(SendCommentCollector(collector))
    }
}
