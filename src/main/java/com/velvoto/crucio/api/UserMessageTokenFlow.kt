/*
 * Turns a Response flow into a String flow by collecting upstream through TokenResponseCollector
 * and casting each emitted value to String.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserMessageTokenFlow(
    private val upstream: Flow<Response>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(TokenResponseCollector(FlowCollector { collector.emit(it as String) }))
    }
}
