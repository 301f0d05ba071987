/*
 * Feeds each new chat list into the screen's adapter and then scrolls the recycler view. Lists
 * that arrive before the view model state is ready are dropped rather than queued.
 */
package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import listscroll.ListScrollHelper

class ChatListCollector(private val activity: AiMessageDetailActivity) : FlowCollector<List<AiMessageModel.Chat>> {

    override suspend fun emit(value: List<AiMessageModel.Chat>) {
        if (!AiMessageDetailActivity.peekViewModel(activity).getState().isReady) {
            return
        }
        val adapter = AiMessageDetailActivity.peekAdapter(activity)
        val job = adapter.setupData(AiMessageDetailActivity.peekViewModel(activity).getState().getCharacter().uuid ?: "", AiMessageDetailActivity.peekViewModel(activity).getState().getCharacter(), value)
        // Scrolling waits for the adapter's setup job to finish.
        job.join()
        ListScrollHelper.scrollToPosition(AiMessageDetailActivity.peekBinding(activity).recyclerView)
    }
}
