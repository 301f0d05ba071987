/*
 * Suspend callback that sends the Finished chat story state to its collector each time it is
 * invoked.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector

internal class FetchChatStoryLambda3(
    private val collector: FlowCollector<StoryDataRepository.ChatStoryState>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        collector.emit(StoryDataRepository.ChatStoryState.Finished)
    }
}
