/*
 * Applies each collected story response to the repository and emits Unit once that update is done.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import db.StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun ZalreViaDataRepository.storyBasisFlow(source: Flow<StoryResponse>): Flow<Unit> {
    return source.map { applyStoryBasis(it) }
}
