/*
 * Wraps a response flow so that collecting it yields one Unit per response, routed through
 * UpdateCharacterVoiceMapCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UpdateCharacterVoiceMapFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UpdateCharacterVoiceMapCollector(collector))
    }
}
