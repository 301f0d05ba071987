package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import unnamed.MilerexMemberList as MilerexMembers
import okhttp3.Response

/**
 * Parses each response into MilerexMembers and passes it on, one value per response.
 */
internal class MilerexMembersMapCollector(private val downstream: FlowCollector<MilerexMembers>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val parsed = ResponseParser.parse(value, MilerexMembers::class.java)
        downstream.emit(parsed)
    }
}
