/*
 * Reacts to each PublishEvent in three steps: refresh the send-bar status, commit its pending
 * chapter, then update the toolbar.
 */
package com.velvoto.crucio.ui.ugc.publish

import event.PublishEvent
import kotlinx.coroutines.flow.FlowCollector

// PublishEvent 处理器
internal class PublishEventHandler(
    private val fragment: UgcPublish2Fragment
) : FlowCollector<PublishEvent> {
    override suspend fun emit(value: PublishEvent) {
        fragment.sendBarComponent.setStatus(fragment.repository.getStatus())
        // join holds back the toolbar update, and the next event, until the commit job ends.
        fragment.viewModel.launchCommit(value.pendingChapter).join()
        fragment.toolbarComponent.update(fragment.repository, value.shouldScrollToEnd)
    }
}
