/*
 * Presents a response flow as card-list results: collecting it collects the upstream flow through
 * a new CardsCollector around the caller's collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardsResponse as CardListResult
import okhttp3.Response

class CardsFlow(private val flow: Flow<Response>) : Flow<CardListResult> {
    override suspend fun collect(collector: FlowCollector<CardListResult>) {
        flow.collect(CardsCollector(collector))
    }
}
