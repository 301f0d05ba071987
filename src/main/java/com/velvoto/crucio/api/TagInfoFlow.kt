/*
 * Adapts a Flow of Responses into a TagInfoResponse Flow; each collect re-collects the source
 * through a TagInfoDecoder wrapping the collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class TagInfoFlow(
    @JvmField val source: Flow<@JvmSuppressWildcards Response>
) : Flow<@JvmSuppressWildcards TagInfoResponse> {
    override suspend fun collect(collector: FlowCollector<TagInfoResponse>) {
        source.collect(TagInfoDecoder(collector))
    }
}
