/*
 * Exposes a response flow as a Flow of Unit, one emission per response, by collecting it through
 * MomentRemoveCommentCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentRemoveCommentFlow(
    private val flow: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(MomentRemoveCommentCollector(collector))
    }
}
