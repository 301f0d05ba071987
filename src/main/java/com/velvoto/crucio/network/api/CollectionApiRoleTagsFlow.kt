/*
 * Converts each okhttp Response from the wrapped flow into a RoleTagDataResponse through
 * ResponseParser, emitting one parsed value per response and running a new upstream collection per
 * collect call.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleTagResponse as RoleTagDataResponse

class CollectionApiRoleTagsFlow(private val flow: Flow<Response>) : Flow<RoleTagDataResponse> {
    override suspend fun collect(collector: FlowCollector<RoleTagDataResponse>) {
        flow.collect(Collector(collector))
    }

    class Collector(private val collector: FlowCollector<RoleTagDataResponse>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // The parsed value is emitted only after parsing returns; an exception thrown here
            // ends the collection of both flows.
            val data = ResponseParser.parse(value, RoleTagDataResponse::class.java)
            collector.emit(data)
        }
    }
}
