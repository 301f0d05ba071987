/*
 * Parses each OkHttp response from the source flow as UserInfoResponse and picks the user whose
 * uuid the response names. When saveUser is set, it records that user as the current user in
 * AuthStore, then emits it downstream.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import unnamed.UserBean as User
import unnamed.UserInfoResponse

class GetLoginUserFlow(
    private val flow: Flow<Response>,
    private val saveUser: Boolean
) : Flow<User> {
    override suspend fun collect(collector: FlowCollector<User>) {
        flow.collect(object : FlowCollector<Response> {
            override suspend fun emit(value: Response) {
                val response = ResponseParser.parse(value, UserInfoResponse::class.java)
                // The response lists several users; emit the one whose uuid the response names.
                val user = requireNotNull(response.users.firstOrNull { it.uuid == response.userUuid })
                // The store is updated before the emit, so it already holds the user when
                // downstream code receives it. A missing match throws earlier, so nothing is
                // stored.
                if (saveUser) {
                    AuthStore.Companion.getInstance().updateCurrentUser(user)
                }
                collector.emit(user)
            }
        })
    }
}
