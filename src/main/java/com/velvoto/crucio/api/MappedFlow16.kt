/*
 * Adapts a response flow so that collecting it passes every response through ResponseDecoder.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

class MappedFlow16(val flow: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ResponseDecoder(collector))
    }
}
