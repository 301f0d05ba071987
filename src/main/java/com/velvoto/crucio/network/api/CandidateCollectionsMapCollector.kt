/*
 * Parses each incoming Response into a CandidateCollection through ResponseParser.parseError and
 * emits it, so every response that parses yields one downstream value.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import t8.CandidateCollection

class CandidateCollectionsMapCollector(private val collector: FlowCollector<CandidateCollection>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parseError(value, CandidateCollection::class.java)
        collector.emit(response)
    }
}
