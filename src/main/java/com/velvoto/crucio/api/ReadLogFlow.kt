/*
 * Wraps a Response flow so every response passes through ReadLogCollector and surfaces as Unit.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ReadLogFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = flow.collect(ReadLogCollector(collector))
}
