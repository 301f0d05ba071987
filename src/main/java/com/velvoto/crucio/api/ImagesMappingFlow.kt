/*
 * Each collect call builds a new AiImagesCollector around the caller's collector and pulls every
 * source response through it, so no work starts until collection begins.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiImageComposite
import unnamed.ValueHolder

/**
 * 形象列表响应 -> 一页 AiImageComposite 的映射 Flow（ValueHolder: 列表、cursor、是否还有更多）。
 * 委托给 AiImagesCollector 处理映射。
 */
internal class ImagesMappingFlow(
    private val source: Flow<Response>
) : Flow<ValueHolder<List<AiImageComposite>>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<AiImageComposite>>>) {
        source.collect(AiImagesCollector(collector as FlowCollector<Any?>))
    }
}
