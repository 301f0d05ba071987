/*
 * Turns an upstream Flow of responses into SearchUserPageResponse values by collecting each one
 * through UserListDecoder into the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.SearchUserPageResponse

/**
 * 搜索用户 Flow 处理适配器
 */
class SearchUserListFlow2(private val upstream: Flow<Response>) : Flow<SearchUserPageResponse> {
    override suspend fun collect(collector: FlowCollector<SearchUserPageResponse>) {
        upstream.collect(UserListDecoder(collector))
    }
}
