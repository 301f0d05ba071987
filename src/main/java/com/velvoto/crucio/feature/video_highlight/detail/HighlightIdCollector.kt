/*
 * Lets an Int collector collect non-null HighlightItem values; each emit suspends until the
 * downstream emit returns.
 */
package com.velvoto.crucio.feature.video_highlight.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.HighlightItem

// 把 highlight 映射为其 inProcess 值后转发
class HighlightIdCollector(private val collector: FlowCollector<Int>) : FlowCollector<HighlightItem> {
    override suspend fun emit(value: HighlightItem) {
        collector.emit(value.highlight.inProcess)
    }
}
