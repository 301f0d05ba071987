/*
 * Parses each HTTP response into a DecorationGroup with ResponseParser.parseData and forwards it
 * to the wrapped collector, one emission per response, null results included.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationGroupResponse as DecorationGroup
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class DecorationGroupsCollector(
    private val collector: FlowCollector<DecorationGroup?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val decorationGroup = ResponseParser.Companion.parseData(value, DecorationGroup::class.java)

        collector.emit(decorationGroup)
    }
}
