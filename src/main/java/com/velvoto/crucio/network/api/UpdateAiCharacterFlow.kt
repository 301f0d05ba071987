/*
 * Exposes an upstream flow of HTTP responses as a flow of CharacterCollectionResponse values
 * parsed as they are collected.
 */
package com.velvoto.crucio.network.api

import app.model.CharacterCollectionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UpdateAiCharacterFlow(
    private val upstream: Flow<Response>
) : Flow<CharacterCollectionResponse> {
    override suspend fun collect(collector: FlowCollector<CharacterCollectionResponse>) {
        // Each collect call builds its own parsing wrapper around the given collector, so separate
        // collectors share nothing.
        upstream.collect(UpdateAiCharacterCollector(collector))
    }
}
