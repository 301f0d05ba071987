/*
 * Parses each raw response into an Entrance with the same ResponseParser call as
 * UserEntrancesCollector, and emits one value per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.UserEntranceResponse as Entrance

class UserEntrancesSecondCollector(private val collector: FlowCollector<Entrance>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val entrance = ResponseParser.Companion.parse(value, Entrance::class.java)
        collector.emit(entrance)
    }
}
