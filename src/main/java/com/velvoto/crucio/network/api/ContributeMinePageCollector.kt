/*
 * Parses each raw HTTP response as a UgcContributeResponse page and hands it to the wrapped
 * collector, one emission per response.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcContributeResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * ContributeMinePageFlow wraps each of its callers' collectors in one of these.
 */
internal class ContributeMinePageCollector(private val collector: FlowCollector<UgcContributeResponse?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result: UgcContributeResponse = ResponseParser.parse(value, UgcContributeResponse::class.java)
        collector.emit(result)
    }
}
