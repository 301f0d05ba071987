/*
 * Emits each response as a HighlightItem by passing it through ApiResponseMapCollector to the
 * downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.HighlightItem

class HighlightFlow(private val flow: Flow<Response>) : Flow<HighlightItem> {
    override suspend fun collect(collector: FlowCollector<HighlightItem>) {
        flow.collect(ApiResponseMapCollector(collector))
    }
}
