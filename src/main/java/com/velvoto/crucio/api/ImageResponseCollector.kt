/*
 * Casts each value to Response, parses it with AiApi.parseResponse and emits the result, so
 * non-Response values throw ClassCastException.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ImageResponseCollector(
    val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val parsed = AiApi.parseResponse(value as Response)
        downstream.emit(parsed)
    }
}
