/*
 * Handles each sketch-and-avatar submission result: it resets messageState to false, passes the
 * result to updateSelectedCategory, then opens the character editor.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterSubmitResult

class SketchAndAvatarCollector(
    private val viewModel: AiCharacterUgcViewModel
) : FlowCollector<AiCharacterSubmitResult> {
    override suspend fun emit(value: AiCharacterSubmitResult) {
        viewModel.messageState.value = false
        viewModel.updateSelectedCategory(value)
        // The display switch comes last, once the result has been stored.
        viewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor)
    }
}
