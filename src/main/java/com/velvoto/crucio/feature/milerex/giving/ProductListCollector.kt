/*
 * Stores each emitted list in viewModel.productCache under cacheKey before forwarding it
 * downstream, so the cache is filled first. A null or non-list value fails the cast and throws.
 */
package com.velvoto.crucio.feature.milerex.giving

import kotlinx.coroutines.flow.FlowCollector

class ProductListCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: MilerexCardGivingViewModel,
    private val cacheKey: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val list = value as List<*>
        viewModel.productCache[cacheKey] = list

        downstream.emit(list)
    }
}
