/*
 * Loads each emitted uuid set into the activity's adapter and waits for that load job to finish
 * before scrolling the list.
 */
package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import scrolling.ListScrollHelper

// 接收 uuid 集合变化事件，加载完成后滚动列表
class UuidsChangedCollector(
    private val activity: AiMessageDetailActivity,
) : FlowCollector<Set<String>> {

    override suspend fun emit(value: Set<String>) {
        onUuidsChanged(value)
    }

    private suspend fun onUuidsChanged(uuids: Set<String>) {
        activity.peekAdapter().loadUuids(uuids).join()

        activity.peekBinding().recyclerView.let {
            ListScrollHelper.scrollToTop(it)
        }
    }
}
