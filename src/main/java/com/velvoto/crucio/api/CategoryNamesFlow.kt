/*
 * Exposes a response flow as a flow of values by collecting it through a CategoryNamesCollector
 * that feeds the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * AI 角色分类名称流
 */
class CategoryNamesFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(CategoryNamesCollector(collector))
    }
}
