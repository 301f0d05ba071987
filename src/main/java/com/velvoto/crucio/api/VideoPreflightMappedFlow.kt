/*
 * Exposes a Response flow as a flow of AiCharacterSketchVideoPreflightBean by wrapping the
 * caller's collector in VideoPreflightMappingCollector and collecting the source through it on
 * each collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterSketchVideoPreflightBean

// 转换视频预检响应
class VideoPreflightMappedFlow(@JvmField val source: Flow<Response>) : Flow<AiCharacterSketchVideoPreflightBean> {
    override suspend fun collect(collector: FlowCollector<AiCharacterSketchVideoPreflightBean>) {
        // 创建包装的收集器来处理响应
        val wrappedCollector = VideoPreflightMappingCollector(collector)
        source.collect(wrappedCollector)
    }
}
