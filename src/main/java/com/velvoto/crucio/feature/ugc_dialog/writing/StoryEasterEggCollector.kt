package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class StoryEasterEggCollector(
    private val viewModel: UgcWritingViewModel,
    private val newEasterEgg: Boolean
) : FlowCollector<Unit> {
    /**
     * Runs only after the request succeeds, then sets allowShare to the requested value; a null
     * state stays null.
     */
    override suspend fun emit(value: Unit) {
        viewModel.detailFlow.update { state ->
            state?.copy(story = state.story.copy(allowShare = newEasterEgg))
        }
    }
}
