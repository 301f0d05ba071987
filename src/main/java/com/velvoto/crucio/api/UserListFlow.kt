/*
 * Wraps a response flow so each collected Response goes through UserListCollector before reaching
 * the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * SearchApi 用户列表的响应包装
 */
class UserListFlow(
    private val flow: Flow<Response>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(UserListCollector(collector))
    }
}
