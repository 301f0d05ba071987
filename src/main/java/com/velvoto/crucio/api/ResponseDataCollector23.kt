/*
 * Reads each upstream Response, deserializes its body into a typed result, and emits the result's
 * data downstream. Failures while reading or decoding are passed through handleException and
 * rethrown, and a null data field ends in a data-null exception built from the result's code and
 * message.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import okhttp3.Response
import unnamed.JsonHolder
import unnamed.VideoHighlightDraftMetaBean

/**
 * Convert an upstream [Response] to a [VideoHighlightDraftMetaBean].
 */
internal class ResponseDataCollector23(
    private val downStream: FlowCollector<VideoHighlightDraftMetaBean>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // 获取 Response 的 body 直接解析成 JSON ，根据 code 判断接口请求是否正常
        val body = runCatching {
            value.checkTicketExpireException()
            value.getResponseData()
        }.getOrElse { throwable ->
            throw throwable.handleException()
        }

        // 结合 body 泛型获取数据
        val result = runCatching {
            // The lambda supplies a failure-code exception carrying the body's code, message and
            // its JSON element encoded as a string, or null content when the element is null.
            body.serializationWithContinue<VideoHighlightDraftMetaBean> { jsonElement ->
                val content = jsonElement?.let {
                    JsonHolder.json.encodeToString(it)
                }
                ApiResponseException.createFailureCodeException(body.code, body.message, content)
            }
        }.getOrElse { throwable ->
            throw throwable.handleException()
        }

        // 返回数据
        result.data?.run {
            // run returns the Unit from emit, which is non-null, so the elvis branch is reached
            // only when data itself is null.
            downStream.emit(this)
        } ?: throw ApiResponseException.createDataNullException(result.code, result.message)
    }
}
