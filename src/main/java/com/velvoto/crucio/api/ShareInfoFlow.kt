/*
 * Produces ShareInfoResponse values by collecting the Response flow through a ShareInfoCollector
 * that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ShareInfoResponse

class ShareInfoFlow(private val upstream: Flow<Response>) : Flow<ShareInfoResponse> {
    override suspend fun collect(collector: FlowCollector<ShareInfoResponse>) {
        upstream.collect(ShareInfoCollector(collector))
    }
}
