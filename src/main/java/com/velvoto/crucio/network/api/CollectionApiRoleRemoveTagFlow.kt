/*
 * Reduces a flow of okhttp Responses to a flow of Unit signals, emitting one Unit for each
 * response once ResponseParser.check returns.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CollectionApiRoleRemoveTagFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(Collector(collector))
    }

    class Collector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // The check's return value is ignored; if it throws, no Unit is emitted and collection
            // ends with that exception.
            ResponseParser.check(value, Unit::class.java)
            collector.emit(Unit)
        }
    }
}
