/*
 * Stores a received NextStoryContext in the view model's segment extras by replacing the held
 * value with an updated copy.
 */
package com.velvoto.crucio.feature.story3.green_mode

import unnamed.NextStoryContext

internal class NextStoryLoadedCallback(
    private val receiver: Story3GreenReaderViewModel
) : (NextStoryContext) -> Unit {
    override fun invoke(nextStoryContext: NextStoryContext) {
        // While the extras are null, the context is dropped.
        receiver.segmentExtrasState.value?.let {
            receiver.segmentExtrasState.value = it.copy(nextStoryContext = nextStoryContext)
        }
    }
}
