/*
 * Each collected story-assets value updates storyExtStore. The flow emits Unit, so collectors only
 * drive this side effect.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import m8.StoryAssetsInfo

internal fun ZalreViaDataRepository.storyAssetsFlow(
    source: Flow<StoryAssetsInfo>
): Flow<Unit> {
    return source.map { applyStoryAssets(it) }
}
