/*
 * Maps a flow of HTTP responses to a flow of Unit by passing every upstream response to an
 * UpdateCharacterVoiceCollector wrapped around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class UpdateCharacterVoiceMapFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UpdateCharacterVoiceCollector(collector))
    }
}
