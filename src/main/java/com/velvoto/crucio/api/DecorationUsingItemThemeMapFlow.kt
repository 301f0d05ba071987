/*
 * Adapts a flow of HTTP responses into a Unit flow by routing every response through
 * DecorationUsingItemThemeMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DecorationUsingItemThemeMapFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(DecorationUsingItemThemeMapCollector(collector))
    }
}
