/*
 * Adapts a flow of HTTP responses into a flow of decoded joined page data by routing every
 * upstream response through UserJoinedFishpondsFlowCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MilerexPageResponse as JoinedMilerexData

class UserJoinedFishpondsFlow(private val upstream: Flow<Response>) : Flow<JoinedMilerexData> {
    override suspend fun collect(collector: FlowCollector<JoinedMilerexData>) {
        upstream.collect(UserJoinedFishpondsFlowCollector(collector))
    }
}
