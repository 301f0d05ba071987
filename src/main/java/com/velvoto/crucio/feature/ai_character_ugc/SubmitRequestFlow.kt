/*
 * Flow body that emits exactly one uuid for the character being edited, creating the character
 * first when the model has none yet.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single

internal class SubmitRequestFlow(
    private val model: AiCharacterUgcEditViewModel
) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        val existingUuid = model.aiCharacterUuid.value
        // Creates the character on the first submit, then emits its uuid
        val uuid = if (existingUuid.isNullOrEmpty()) {
            val roleUuid = model.collectionRoleUuid
            val expertMode = model.expertMode.value
            // single() throws if creation emits no character or more than one, so no uuid is
            // emitted and the model is left unchanged; inside apply, uuid is the new character's,
            // so the next submit takes the else branch.
            model.repository.createAiCharacter(roleUuid, expertMode).single().apply {
                model.aiCharacterUuid.value = uuid
                model.mutableCharacter.value = this
                model.createNewCharacter.value = true
                model.autoRegisterWebsocket()
            }.uuid
        } else {
            existingUuid
        }
        collector.emit(uuid)
    }
}
