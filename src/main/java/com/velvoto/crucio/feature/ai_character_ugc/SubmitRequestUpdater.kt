/*
 * Wraps a uuid-to-update-flow function in a named function type, forwarding each uuid to it
 * unchanged.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.Flow
import unnamed.AiCharacterBean

internal class SubmitRequestUpdater(
    private val updateAiCharacterFlow: suspend (String) -> Flow<AiCharacterBean>
) : suspend (String) -> Flow<AiCharacterBean>{
    override suspend fun invoke(uuid: String) = updateAiCharacterFlow(uuid)
}
