package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.StoryBasisResponse

/**
 * Reads a story-basis response (ticket check, codec, {code, msg, data} envelope) and emits its
 * data; a success without data fails with the server's code and message.
 */
class StoryBasisCollector(private val downstream: FlowCollector<StoryBasisResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ApiDefaults.parseResponse<StoryBasisResponse>(value)
        downstream.emit(response.data ?: throw ApiResponseException.apiResponseNullException(response.code, response.message))
    }
}
