/*
 * Lets a Unit collector receive HTTP responses: each response is checked by the shared parser, and
 * Unit is passed downstream only after that check returns.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

internal class UserApiRemoveUserLikedCollectionCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parser.checkResponse(value, Unit::class.java)

        collector.emit(Unit)
    }
}
