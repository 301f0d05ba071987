/*
 * Exposes a response flow as card-type results; each collect call collects the upstream flow
 * through a new CardTypesCollector wrapping the caller's collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CardTypesResponse as CardTypeResult

class CardTypesFlow(private val flow: Flow<Response>) : Flow<CardTypeResult> {
    override suspend fun collect(collector: FlowCollector<CardTypeResult>) {
        flow.collect(CardTypesCollector(collector))
    }
}
