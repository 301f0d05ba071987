/*
 * Parses each HTTP response from the source into an author-says model and forwards it to the
 * wrapped collector in arrival order.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcAuthorSaysBean as AuthorSaysResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class AuthorSaysFlowCollector(private val collector: FlowCollector<AuthorSaysResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Emits only the payload of the parsed result wrapper
        val model = ResponseParser.parseResult(value, AuthorSaysResponse::class.java)
        // If parsing throws, nothing is emitted for that response and the exception propagates
        // back out through source.collect.
        collector.emit(model)
    }
}
