/*
 * Wraps a flow of raw responses so that each collection maps every response through
 * WelcomeUsersMapCollector into WelcomeUsersResponse values.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.WelcomeUsersResponse

class WelcomeUsersMapFlow(private val upstream: Flow<Response>) : Flow<WelcomeUsersResponse> {
    override suspend fun collect(collector: FlowCollector<WelcomeUsersResponse>) {
        upstream.collect(WelcomeUsersMapCollector(collector))
    }
}
