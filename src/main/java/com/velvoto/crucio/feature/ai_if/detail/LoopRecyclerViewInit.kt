package com.velvoto.crucio.feature.ai_if.detail

import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter2
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2

/**
 * Puts the looping list at its loop start (the loop adapter's middle position, where both
 * directions can scroll) when its adapter already holds items, e.g. a view recreated over the
 * component's kept adapter. An empty adapter is left as it is; the first items bring their own
 * start position.
 */
fun LoopRecyclerView2.initLoop() {
    val loopAdapter = adapter as? LoopRecyclerAdapter2<*, *> ?: return
    if (loopAdapter.items.isNotEmpty()) {
        scrollToPosition(loopAdapter.startPosition)
    }
}
