/*
 * Presents a flow of HTTP responses as a flow of parsed RoleCards. Each collection collects the
 * source through a fresh parsing collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleCards as RoleCardList

internal class UserApiRoleCardsFlow(private val flow: Flow<Response>) : Flow<RoleCardList> {
    override suspend fun collect(collector: FlowCollector<RoleCardList>) {
        flow.collect(UserApiRoleCardsCollector(collector))
    }
}
