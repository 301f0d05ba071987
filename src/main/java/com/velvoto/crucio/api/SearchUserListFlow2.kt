package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse

/**
 * 搜索用户 Flow 处理适配器
 */
class SearchUserListFlow2(private val upstream: Flow<Response>) : Flow<ApiResponse<ApiSearchResponse<UserResponse>>> {
    /**
     * Responses are decoded by UserListDecoder, which forwards the result to the given collector.
     */
    override suspend fun collect(collector: FlowCollector<ApiResponse<ApiSearchResponse<UserResponse>>>) {
        upstream.collect(UserListDecoder(collector))
    }
}
