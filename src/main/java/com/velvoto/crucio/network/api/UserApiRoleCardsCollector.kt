/*
 * Turns each HTTP response into a RoleCards value with the shared parser and passes that result to
 * the wrapped downstream collector, one per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleCards as RoleCardList

internal class UserApiRoleCardsCollector(private val collector: FlowCollector<RoleCardList>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parser.parse(value, RoleCardList::class.java)

        collector.emit(result)
    }
}
