package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.QQUnionBean

internal class UserApiQqUnionIdMapCollector(
    private val collector: FlowCollector<QQUnionBean>
) : FlowCollector<Response> {
    /**
     * Nothing here catches parse errors, so they reach the caller unwrapped.
     */
    override suspend fun emit(value: Response) {
        // The bare body is read by QqUnionIdCollector, which emits the bean to collector.
        QqUnionIdCollector(collector).emit(value)
    }
}
