/*
 * Collecting this flow collects the source response flow through a CardsResponseCollector that
 * wraps the given downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CardListFlow(
    private val source: Flow<Response>,
) : Flow<Any?> {

    override suspend fun collect(downstream: FlowCollector<Any?>) {
        source.collect(CardsResponseCollector(downstream))
    }
}
