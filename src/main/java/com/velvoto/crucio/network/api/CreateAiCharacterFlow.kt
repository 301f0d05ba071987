/*
 * Presents an upstream Flow<Response> as a Flow<CharacterCollectionResponse>, routing every
 * response through CreateAiCharacterCollector; each collect call collects the upstream flow again.
 */
package com.velvoto.crucio.network.api

import app.model.CharacterCollectionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CreateAiCharacterFlow(private val flow: Flow<Response>) : Flow<CharacterCollectionResponse> {

    override suspend fun collect(collector: FlowCollector<CharacterCollectionResponse>) {
        flow.collect(CreateAiCharacterCollector(collector))
    }
}
