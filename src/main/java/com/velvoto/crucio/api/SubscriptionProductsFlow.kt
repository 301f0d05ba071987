/*
 * Adapts a flow of ApiResponse2 values into a Flow<Any?> by passing every upstream value to a
 * SubscriptionProductsCollector built around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse2

class SubscriptionProductsFlow(private val flow: Flow<ApiResponse2>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(SubscriptionProductsCollector(collector))
}
