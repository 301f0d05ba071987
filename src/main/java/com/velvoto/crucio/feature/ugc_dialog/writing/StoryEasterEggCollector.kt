package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class StoryEasterEggCollector(
    private val viewModel: UgcWritingViewModel,
    private val newEasterEgg: Boolean
) : FlowCollector<Any?> {
    /**
     * Runs only after the request succeeds, then sets isEasterEgg to the requested value; a null
     * state stays null.
     */
    override suspend fun emit(value: Any?) {
        viewModel.detailFlow.update { state ->
            state?.copy(story = state.story.copy(isEasterEgg = newEasterEgg))
        }
    }
}
