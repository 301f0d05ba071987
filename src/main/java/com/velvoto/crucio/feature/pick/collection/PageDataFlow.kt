/*
 * Wraps an upstream flow so that every collect sends its values through PageDataCollector, which
 * maps them and updates the model.
 */
package com.velvoto.crucio.feature.pick.collection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageDataFlow(private val flow: Flow<Any?>, private val model: AiChatModel) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(PageDataCollector(collector, model))
    }
}
