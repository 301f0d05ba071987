/*
 * Passes each fetched AiCharacterResponse to the view model's applyFetchResult and runs the
 * optional callback only after that call returns.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterResponse

internal class FetchAiCharacterCollector(
    private val model: AiCharacterUgcViewModel,
    private val callback: (() -> Unit)?
) : FlowCollector<AiCharacterResponse> {
    override suspend fun emit(value: AiCharacterResponse) {
        model.applyFetchResult(value)
        callback?.invoke()
    }
}
