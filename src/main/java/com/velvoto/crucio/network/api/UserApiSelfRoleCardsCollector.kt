/*
 * Turns each HTTP response into a SelfRoleCards value with the shared parser and forwards the
 * result to the wrapped downstream collector, one value per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.SelfRoleCards as SelfRoleCardList

internal class UserApiSelfRoleCardsCollector(private val collector: FlowCollector<SelfRoleCardList>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parser.parse(value, SelfRoleCardList::class.java)

        collector.emit(result)
    }
}
