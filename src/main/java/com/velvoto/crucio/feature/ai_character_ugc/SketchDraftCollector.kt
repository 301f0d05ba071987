/*
 * Handles each sketch-draft submission result by resetting messageState and passing the result to
 * updateSelectedCategory. It leaves the current display unchanged.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterSubmitResult

class SketchDraftCollector(
    private val viewModel: AiCharacterUgcViewModel
) : FlowCollector<AiCharacterSubmitResult> {
    override suspend fun emit(value: AiCharacterSubmitResult) {
        viewModel.messageState.value = false
        viewModel.updateSelectedCategory(value)
    }
}
