/*
 * Handles each character from an avatar submit by clearing the message flag the submit raised and
 * passing the character to updateSelectedCategory.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean

internal class AvatarCollector(
    private val model: AiCharacterUgcViewModel
) : FlowCollector<AiCharacterBean> {

    override suspend fun emit(value: AiCharacterBean) {
        model.messageState.value = false
        model.updateSelectedCategory(value)
    }
}
