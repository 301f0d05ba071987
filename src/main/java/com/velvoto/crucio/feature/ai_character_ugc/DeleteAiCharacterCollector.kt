/*
 * Applies a finished delete to the view model by marking the loaded character as deleted, handing
 * it to AiCharacterPublishActionViewModel and then updating the screen's state flags.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.viewmodel.global.AiCharacterPublishActionViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteAiCharacterCollector(
    private val model: AiCharacterUgcViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only a loaded character is marked and handed on; when there is none, the flag updates
        // below still run.
        model.mutableCharacter.value?.let { aiCharacterBean ->
            aiCharacterBean.isInternalDeleted = true
            AiCharacterPublishActionViewModel.add(aiCharacterBean, model.viewModelScope)
        }
        model.createNewCharacter.value = false
        model.hasDataChanged.value = true
        model.messageState.value = false
        model.submitState.value = true
    }
}
