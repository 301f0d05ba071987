/*
 * Parses each raw HTTP response into a UserEntranceResponse, aliased Entrance, and passes it to
 * the downstream collector, one value per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.UserEntranceResponse as Entrance

class UserEntrancesCollector(private val collector: FlowCollector<Entrance>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val entrance = ResponseParser.Companion.parse(value, Entrance::class.java)
        collector.emit(entrance)
    }
}
