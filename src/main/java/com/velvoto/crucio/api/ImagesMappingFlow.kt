package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ImagesResult -> List<String> 的映射 Flow。
 * 委托给 AIIFShareClickListener 处理映射。
 */
internal class ImagesMappingFlow(
    private val source: Flow<ImagesResult>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        // Each collect wraps the collector anew, so no mapping state is shared between collectors.
        source.collect(AIIFShareClickListener(collector))
    }
}
