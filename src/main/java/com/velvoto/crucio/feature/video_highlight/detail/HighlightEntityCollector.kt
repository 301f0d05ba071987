/*
 * Wraps a downstream collector of nullable VideoBean so it can collect nullable HighlightItem;
 * each emit suspends until the downstream emit returns.
 */
package com.velvoto.crucio.feature.video_highlight.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.HighlightItem
import unnamed.VideoBean

// 把 highlight 映射为其视频信息后转发，highlight 为空时转发 null
class HighlightEntityCollector(private val collector: FlowCollector<VideoBean?>) : FlowCollector<HighlightItem?> {
    override suspend fun emit(value: HighlightItem?) {
        collector.emit(value?.video)
    }
}
