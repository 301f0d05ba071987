/*
 * Awaits the repository's story-basis fetch and discards its one value.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaDataRepository
import kotlinx.coroutines.flow.single

private class FetchFullDataBasis(private val repository: ZalreViaDataRepository) {

    suspend operator fun invoke() {
        // single() throws on an empty flow or on a second emission.
        repository.fetchStoryBasis().single()
    }
}
