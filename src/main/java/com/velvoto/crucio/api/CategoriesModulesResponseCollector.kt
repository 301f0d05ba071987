package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.IndexModulesResponse

/**
 * Reads a category's modules response (ticket check, codec, {code, msg, data} envelope) and emits
 * its data; a success without data fails with the server's code and message.
 */
class CategoriesModulesResponseCollector(
    private val downstream: FlowCollector<IndexModulesResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ApiDefaults.parseResponse<IndexModulesResponse>(value)
        downstream.emit(response.data ?: throw ApiResponseException.apiResponseNullException(response.code, response.message))
    }
}
