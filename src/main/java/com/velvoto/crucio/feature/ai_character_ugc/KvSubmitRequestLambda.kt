package com.velvoto.crucio.feature.ai_character_ugc

import com.velvoto.crucio.api.AiCharacterApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonObject
import unnamed.AiCharacterBean

/**
 * Sends the same request params for whichever uuid the submit request supplies.
 */
internal class KvSubmitRequestLambda(
    private val requestParams: JsonObject
) : suspend (String) -> Flow<AiCharacterBean> {
    override suspend fun invoke(uuid: String): Flow<AiCharacterBean> = AiCharacterApi.updateAiCharacter(uuid, requestParams)
        // The update answers with the character list; the edited character is the one it names.
        .map { response -> requireNotNull(response.characters.firstOrNull { it.uuid == response.characterUuid }) }
}
