/*
 * Turns a flow of raw OkHttp responses into a flow of MomentListResponse, parsed only while it is
 * collected.
 */
package com.velvoto.crucio.network.api

import unnamed.MomentList as MomentListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ProfileMomentsFlow(private val flow: Flow<Response>) : Flow<MomentListResponse> {
    override suspend fun collect(collector: FlowCollector<MomentListResponse>) {
        // Nothing runs until collect is called, and each call collects the wrapped flow again.
        flow.collect(ProfileMomentsCollector(collector))
    }
}
