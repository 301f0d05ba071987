/*
 * Exposes an upstream Flow of OkHttp responses as a Flow of ApiResult<ImageTextItem>. Nothing is
 * parsed until collect runs, and each collect starts its own upstream collection through a new
 * adapter.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.ImageTextItem
import unnamed.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcApiAuthorSaysFlow(private val upstream: Flow<Response>) :
    Flow<ApiResult<ImageTextItem>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<ImageTextItem>>) {
        upstream.collect(
            UgcApiAuthorSaysCollector(
                collector
            )
        )
    }
}
