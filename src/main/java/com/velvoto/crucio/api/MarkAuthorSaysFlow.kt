/*
 * Adapts a Response flow so each response is checked by MarkAuthorSaysCollector and arrives
 * downstream as Unit.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MarkAuthorSaysFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = flow.collect(MarkAuthorSaysCollector(collector))
}
