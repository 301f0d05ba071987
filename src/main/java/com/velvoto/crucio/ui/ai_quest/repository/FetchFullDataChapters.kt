/*
 * Awaits the repository's collection-chapters fetch and discards its value.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaDataRepository
import kotlinx.coroutines.flow.single

private class FetchFullDataChapters(private val repository: ZalreViaDataRepository) {

    suspend operator fun invoke() {
        // Throws if the flow completes empty or emits more than once.
        repository.fetchCollectionChapters().single()
    }
}
