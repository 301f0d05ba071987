/*
 * Adapts a flow of OkHttp responses into MilerexPageResponse values by collecting upstream through
 * UserSelfFishpondsResponseCollector, which wraps the downstream collector.
 */
package com.velvoto.crucio.api

import unnamed.MilerexPageResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserSelfFishpondsFlow(private val upstream: Flow<Response>) : Flow<MilerexPageResponse> {

    override suspend fun collect(collector: FlowCollector<MilerexPageResponse>) {
        upstream.collect(UserSelfFishpondsResponseCollector(collector))
    }
}
