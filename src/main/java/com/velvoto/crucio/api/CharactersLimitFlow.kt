/*
 * Adapts a flow of raw HTTP responses into a flow of character-limit info by collecting the
 * upstream through a new CharactersLimitCollector for each collection.
 */
package com.velvoto.crucio.api

import unnamed.UgcCharacterLimitInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CharactersLimitFlow(
    private val upstream: Flow<Response>
) : Flow<UgcCharacterLimitInfo> {
    override suspend fun collect(collector: FlowCollector<UgcCharacterLimitInfo>) {
        upstream.collect(
            CharactersLimitCollector(collector)
        )
    }
}
