/*
 * Presents a response flow as a flow of card product lists.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexProductBean as CardProduct
import okhttp3.Response

class CardProductsFlow(private val flow: Flow<Response>) : Flow<List<CardProduct>> {
    override suspend fun collect(collector: FlowCollector<List<CardProduct>>) {
        // Each collection wraps the caller's collector in a new CardProductsCollector, so every
        // upstream response becomes one emitted list.
        flow.collect(CardProductsCollector(collector))
    }
}
