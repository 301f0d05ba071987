/*
 * Wraps a flow of raw responses as a flow of badge responses; each collect call collects the
 * upstream once, parsing every item through CollectionUserBadgesCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.CollectionUserBadgeResponse as UserBadgesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionUserBadgesFlow(private val downstream: Flow<Response>) : Flow<UserBadgesResponse> {
    override suspend fun collect(collector: FlowCollector<UserBadgesResponse>) = downstream.collect(CollectionUserBadgesCollector(collector))
}
