package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.network.api.AddAudioCommentCollector

/**
 * Passes every upstream item to AddAudioCommentCollector, which produces what the collector
 * receives; the mapping logic lives there.
 */
class AddAudioCommentFlow(val upstream: Flow<Any?>) : Flow<AddAudioCommentResponse> {
    override suspend fun collect(collector: FlowCollector<AddAudioCommentResponse>) {
        upstream.collect(AddAudioCommentCollector(collector))
    }
}
