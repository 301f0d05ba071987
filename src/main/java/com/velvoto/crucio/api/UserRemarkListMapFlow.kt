/*
 * Adapts a flow of HTTP responses into a flow of UserRemarkListData by wrapping each downstream
 * collector in UserRemarkListMapCollector when collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.UserRemarkListData

class UserRemarkListMapFlow(private val source: Flow<Response>) : Flow<UserRemarkListData> {
    override suspend fun collect(collector: FlowCollector<UserRemarkListData>) {
        source.collect(UserRemarkListMapCollector(collector))
    }
}
