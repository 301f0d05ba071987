package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import model.CardListResponse

/**
 * Cold wrapper: each collect runs the upstream flow anew and parses every response.
 */
class RoleCardsFlow(private val flow: Flow<Response>) : Flow<CardListResponse> {
    override suspend fun collect(collector: FlowCollector<CardListResponse>) {
        flow.collect(RoleCardsCollector(collector))
    }
}
