/*
 * Presents a flow of raw responses as parsed RoleDetailCardResponse values.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleDetailCardResponse

class RoleCardsByCharacterFlow(private val flow: Flow<Response>) : Flow<RoleDetailCardResponse> {
    override suspend fun collect(collector: FlowCollector<RoleDetailCardResponse>) {
        // Each collect call collects the wrapped flow through a new RoleCardsByCharacterCollector.
        flow.collect(RoleCardsByCharacterCollector(collector))
    }
}
