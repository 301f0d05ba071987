package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps each response through AuthorSaysCollector2, one at a time, in upstream order.
 */
class AuthorSaysFlow2(private val flow: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(AuthorSaysCollector2(collector))
    }
}
