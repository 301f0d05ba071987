package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.QqUnionIdResult
import unnamed.ResponseHeaders

internal class UserApiQqUnionIdMapCollector(
    private val collector: FlowCollector<QqUnionIdResult>
) : FlowCollector<Response> {
    /**
     * Nothing here catches parse errors, so they reach the caller unwrapped.
     */
    override suspend fun emit(value: Response) {
        val result = ResponseHeaders.parseQqUnionIdResult(value)
        collector.emit(result)
    }
}
