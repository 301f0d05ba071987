/*
 * Applies a freshly fetched chat list to the whole screen. It pushes the title and subtitle to
 * live data, opens the websocket when allowed, and refreshes the view model and its chat states.
 * It then loads the adapter, attaches it to the binding and scrolls. The adapter job is joined, so
 * attaching and scrolling happen only after setup finishes.
 */
package com.velvoto.crucio.feature.ai.detail

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector
import listscroll.ListScrollHelper

class FetchDataCollector(private val activity: AiMessageDetailActivity) : FlowCollector<List<AiMessageModel.Chat>> {

    override suspend fun emit(value: List<AiMessageModel.Chat>) {
        AiMessageDetailActivity.peekViewModel(activity).getTitleLiveData().setValue(AiMessageDetailActivity.peekViewModel(activity).getState().getTitle())
        AiMessageDetailActivity.peekViewModel(activity).getSubtitleLiveData().setValue(AiMessageDetailActivity.peekViewModel(activity).getState().getSubtitle())

        val websocketUuid = AiMessageDetailActivity.peekViewModel(activity).getState().getWebSocketUuid()
        // The socket connects only when the lifecycle is at least STARTED and the uuid is neither
        // null nor empty; otherwise no connection is attempted here.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && !websocketUuid.isNullOrEmpty()) {
            AiMessageDetailActivity.peekWebSocketProcessor(activity).connect(websocketUuid)
        }

        AiMessageDetailActivity.peekViewModel(activity).refresh()

        AiMessageDetailActivity.peekViewModel(activity).setChatStates(AiMessageDetailActivity.peekViewModel(activity).getState().getChatState().chats)

        // A character without a uuid is passed as an empty string, not null.
        val adapterJob = AiMessageDetailActivity.peekAdapter(activity).setupData(AiMessageDetailActivity.peekViewModel(activity).getState().getCharacter().uuid ?: "", AiMessageDetailActivity.peekViewModel(activity).getState().getCharacter(), value)
        adapterJob.join()

        AiMessageDetailActivity.peekBinding(activity).contentAdapter.setAdapter(AiMessageDetailActivity.peekAdapter(activity).getItemAdapter())

        // With more than one chat, for example 5, the list jumps straight to position; with zero
        // or one chat it scrolls smoothly instead.
        if (value.size > 1) {
            ListScrollHelper.scrollToPosition(AiMessageDetailActivity.peekBinding(activity).recyclerView)
        } else {
            ListScrollHelper.smoothScrollToPosition(AiMessageDetailActivity.peekBinding(activity).recyclerView)
        }

        AiMessageDetailActivity.refreshContent(activity)
    }
}
