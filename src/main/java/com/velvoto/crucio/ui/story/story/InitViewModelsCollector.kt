/*
 * Collects StoryCommendMessage values for StoryActivity. Each message is dropped unless its
 * storyUuid matches the story held by the activity's repository. A matching message is processed
 * by commend and the result goes to the presenter.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.network.ws2.StoryCommendMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class InitViewModelsCollector(private val activity: StoryActivity) : FlowCollector<StoryCommendMessage> {
    override suspend fun emit(value: StoryCommendMessage) {
        handleMessage(value)
    }

    private suspend fun handleMessage(message: StoryCommendMessage) {
        val storyUuid = message.storyUuid
        val repository = activity.storyDataRepository
        // Ignore messages that belong to another story
        if (storyUuid != repository.getStoryUuid()) {
            return
        }

        // commend runs on the IO dispatcher while emit suspends, so messages are handled one at a
        // time in flow order.
        val result = withContext(Dispatchers.IO) {
            commend(message)
        }

        // After withContext returns, showCommend runs back on the collector's own dispatcher.
        activity.presenter.showCommend(result)
    }
}
