/*
 * Exposes an upstream Flow of OkHttp responses as a Flow of SvipLimitInfo. No parsing happens
 * until collect runs, and each collect call starts its own upstream collection through a new
 * UgcApiCharactersLimitCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.SvipLimitInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcApiCharactersLimitFlow(private val upstream: Flow<Response>) :
    Flow<SvipLimitInfo> {
    override suspend fun collect(collector: FlowCollector<SvipLimitInfo>) {
        upstream.collect(
            UgcApiCharactersLimitCollector(
                collector
            )
        )
    }
}
