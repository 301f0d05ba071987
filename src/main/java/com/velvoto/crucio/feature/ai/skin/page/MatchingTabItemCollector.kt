/*
 * For each AiCharacterResponse, passes downstream the first character in its list whose uuid
 * matches the response's characterUuid.
 */
package com.velvoto.crucio.feature.ai.skin.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean
import unnamed.AiCharacterResponse

/**
 * Emits the character whose uuid matches the response's selected character uuid.
 */
class MatchingTabItemCollector(
    private val downstream: FlowCollector<AiCharacterBean>,
) : FlowCollector<AiCharacterResponse> {
    override suspend fun emit(
        value: AiCharacterResponse,
    ) {
        // A response without such a character makes error throw IllegalStateException before any
        // emit.
        val bean = value.characters.firstOrNull { it.uuid == value.characterUuid } ?: error("Required value was null.")
        downstream.emit(bean)
    }
}
