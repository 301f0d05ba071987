/*
 * Wraps the repository's concurrent child fetch in a suspendable task; invoke simply awaits that
 * call.
 */
package com.velvoto.crucio.ui.story.story.data

import kotlinx.coroutines.CoroutineScope

/**
 * fetchConcurrentData 中的并发子任务。
 */
internal class FetchConcurrentChildrenTask(
    private val repository: StoryDataRepository
) {
    suspend fun invoke(scope: CoroutineScope) {
        repository.fetchConcurrentChildren()
    }
}
