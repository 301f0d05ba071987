/*
 * Exposes a flow of HTTP responses as a flow of TransactionList by collecting the source through
 * StoryUpdateCharactersCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryUpdateCharactersFlow(private val flow: Flow<Response>) : Flow<TransactionList> {
    override suspend fun collect(collector: FlowCollector<TransactionList>) {
        // Each collect call builds its own adapter, so separate collections share no state.
        flow.collect(StoryUpdateCharactersCollector(collector))
    }
}
