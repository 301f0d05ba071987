/*
 * Reads each OkHttp response from the source flow as a UserInfoResponse and emits one user per
 * response: the entry whose uuid equals the response's userUuid.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import unnamed.UserBean as User
import unnamed.UserInfoResponse

class GetUserFlow(private val flow: Flow<Response>) : Flow<User> {
    override suspend fun collect(collector: FlowCollector<User>) {
        flow.collect(object : FlowCollector<Response> {
            override suspend fun emit(value: Response) {
                val response = ResponseParser.parse(value, UserInfoResponse::class.java)
                // The response lists several users; emit the one whose uuid the response names.
                val user = requireNotNull(response.users.firstOrNull { it.uuid == response.userUuid })
                // When no entry matches, requireNotNull throws IllegalArgumentException before
                // this emit, so the collection fails and no null is ever emitted.
                collector.emit(user)
            }
        })
    }
}
