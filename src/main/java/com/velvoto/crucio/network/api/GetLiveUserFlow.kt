/*
 * Converts each OkHttp response from the source flow into the single user it names. The body is
 * parsed as UserInfoResponse, then the entry whose uuid matches is emitted downstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import unnamed.UserBean as User
import unnamed.UserInfoResponse

class GetLiveUserFlow(private val flow: Flow<Response>) : Flow<User> {
    override suspend fun collect(collector: FlowCollector<User>) {
        flow.collect(object : FlowCollector<Response> {
            override suspend fun emit(value: Response) {
                val response = ResponseParser.parse(value, UserInfoResponse::class.java)
                // The response lists several users; emit the one whose uuid the response names.
                val user = requireNotNull(response.users.firstOrNull { it.uuid == response.userUuid })
                // This is reached only on a match; otherwise requireNotNull has already thrown
                // IllegalArgumentException, which ends the collection.
                collector.emit(user)
            }
        })
    }
}
