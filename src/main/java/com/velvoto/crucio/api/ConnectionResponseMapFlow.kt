/*
 * Lazily maps a Response flow to strings by routing each collected response through
 * ConnectionResponseCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ConnectionResponseMapFlow(
    private val flow: Flow<Response>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ConnectionResponseCollector(collector))
    }
}
