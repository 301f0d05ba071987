package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.Collection2PageResponse

/**
 * Adapts a response flow so each response is decoded (ticket check, codec, envelope) into one page
 * of a user's collections with their authors.
 */
class CollectionsFlow(
    private val source: Flow<Response>
) : Flow<Collection2PageResponse> {
    override suspend fun collect(collector: FlowCollector<Collection2PageResponse>) {
        source.collect { response ->
            val result = ApiDefaults.parseResponse<Collection2PageResponse>(response)
            collector.emit(result.data ?: throw ApiResponseException.apiResponseNullException(result.code, result.message))
        }
    }
}
