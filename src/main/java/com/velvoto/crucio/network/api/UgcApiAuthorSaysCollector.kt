/*
 * Turns each raw OkHttp Response into an ApiResult<ImageTextItem> with parseApiResponse and emits
 * it downstream, so the wrapped collector gets exactly one result per response, in the order they
 * arrive.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.ImageTextItem
import unnamed.ApiResult
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcApiAuthorSaysCollector(private val collector: FlowCollector<ApiResult<ImageTextItem>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(
            lc.ResponseParser.parseApiResponse(
                value,
                ImageTextItem::class.java
            )
        )
    }
}
