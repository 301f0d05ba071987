/*
 * Fetches the info cards from one flow emission, then stores them back into the same repository.
 * Failures are printed and returned.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.CollectionUserBadgeItemBean as InfoCardWidgetDecoration
import kotlinx.coroutines.flow.single

internal suspend fun fetchInfoCards(
    repository: StoryDataRepository
): Result<List<InfoCardWidgetDecoration>> {
    return runCatching {
        repository.fetchInfoCardFlow().single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        // This runs only for a successful fetch, so a failure leaves the stored cards untouched.
        repository.setInfoCards(it)
    }
}
