/*
 * Awaits the single value of the repository's interactive-story fetch; single() throws on zero or
 * several emissions.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import kotlinx.coroutines.flow.single

private class FetchFullDataInteractive(private val repository: ZalreViaDataRepository) {

    suspend operator fun invoke() {
        repository.fetchStoryInteractive().single()
    }
}
