/*
 * Wraps a flow of HTTP responses and hands each one to a DecorationResponseCollector2 that writes
 * to the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UserBean

class DecorationFlow2(val flow: Flow<Response>) : Flow<UserBean?> {
    override suspend fun collect(collector: FlowCollector<UserBean?>) {
        flow.collect(
            DecorationResponseCollector2(
                downstream = collector
            )
        )
    }
}
