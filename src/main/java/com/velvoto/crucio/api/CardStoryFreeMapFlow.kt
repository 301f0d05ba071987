/*
 * Each collection passes every upstream response through a new CardStoryFreeCollector, which
 * validates it and emits Unit.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 卡片故事免费映射流
 * 用于转换 OkHttp 响应为业务结果
 */
class CardStoryFreeMapFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(CardStoryFreeCollector(collector))
    }
}
