/*
 * Collects AI chat websocket messages, drops any meant for another story, builds a command from
 * each remaining message on the IO dispatcher and hands it to the activity's presenter.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.network.websocket.WsStoryAiChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class StoryEventCollector(private val activity: StoryActivity) : FlowCollector<WsStoryAiChatMessage> {
    override suspend fun emit(value: WsStoryAiChatMessage) {
        // Messages for other stories are ignored
        if (value.storyUuid != activity.getStoryDataRepository().getStoryUuid()) {
            return
        }

        val commend = withContext(Dispatchers.IO) {
            createCommand(value)
        }

        // This runs back on the collector's own context once withContext has returned.
        activity.getPresenter().processCommend(commend)
    }
}
