/*
 * Runs a batch of repository tasks concurrently, but only when the given dialog index is the last
 * position in the story state's dialog list, then suspends until every started task finishes.
 * Tasks 1–3 start in that case, and task 4 starts only when both an ad loader and an ads footer
 * are found.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun processStoryDialogs(
    scope: CoroutineScope,
    lastDialogIndex: Int?,
    repository: StoryDataRepository
) {
    val processingDeferred = mutableListOf<Deferred<Any>>()

    val dialogsSize = repository.getStoryState().dialogs.size
    // With 3 dialogs, only index 2 matches; with an empty list the target becomes -1.
    val isLatestDialogIndex = lastDialogIndex == dialogsSize - 1

    // Extra work runs only when the given index points at the last dialog
    if (lastDialogIndex != null && isLatestDialogIndex) {
        repository.run {
            processingDeferred.add(scope.async {
                processDialogTask1()
            })
            processingDeferred.add(scope.async {
                processDialogTask2()
            })
            processingDeferred.add(scope.async {
                processDialogTask3()
            })
            val adsFooter = findAdsFooter()
            val dialogAdLoader = findDialogAdLoader()
            if (dialogAdLoader != null && adsFooter != null) {
                processingDeferred.add(scope.async {
                    processDialogTask4(dialogAdLoader, adsFooter)
                })
            }
        }
    }

    if (processingDeferred.isNotEmpty()) {
        // awaitAll fails as soon as any task throws, rethrowing that exception.
        processingDeferred.awaitAll()
    }
}
