/*
 * Turns a flow of HTTP responses into decoded ticket data by collecting the source through
 * LoginQqMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LoginQqMapFlow(private val flow: Flow<Response>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(LoginQqMapCollector(collector))
    }
}
