/*
 * Presents a flow of HTTP responses as a flow of parsed SelfRoleCards. Each collection collects
 * the source through a new parsing collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.SelfRoleCards as SelfRoleCardList

internal class UserApiSelfRoleCardsFlow(private val flow: Flow<Response>) : Flow<SelfRoleCardList> {
    override suspend fun collect(collector: FlowCollector<SelfRoleCardList>) {
        flow.collect(UserApiSelfRoleCardsCollector(collector))
    }
}
