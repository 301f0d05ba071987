/*
 * Awaits the repository's story-asset fetch and discards its result.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaDataRepository
import kotlinx.coroutines.flow.single

private class FetchFullDataAssets(private val repository: ZalreViaDataRepository) {

    suspend operator fun invoke() {
        // single() throws unless the flow emits exactly one value.
        repository.fetchStoryAssets().single()
    }
}
