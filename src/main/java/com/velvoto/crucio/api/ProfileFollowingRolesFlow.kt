/*
 * Adapts an upstream Flow of responses by collecting it through ApiDataDecodeCollector, which
 * forwards decoded values to the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse

/**
 * Profile 关注的角色 Flow 处理适配器
 */
class ProfileFollowingRolesFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ApiDataDecodeCollector(collector))
    }
}
