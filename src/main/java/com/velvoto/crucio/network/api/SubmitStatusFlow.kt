/*
 * Lets callers collect a Response flow as ApiResponse<ExpediteInfo> values, each produced by
 * SubmitStatusCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.ExpediteInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse

class SubmitStatusFlow(private val flow: Flow<Response>) : Flow<ApiResponse<ExpediteInfo>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<ExpediteInfo>>) {
        // Each upstream response yields one downstream value, with no filtering or buffering here.
        flow.collect(SubmitStatusCollector(collector))
    }
}
