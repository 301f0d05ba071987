package com.velvoto.crucio.feature.story3.reader.paging

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

private suspend fun Story3PagingSource.loadExtrasDeferred() {
    // coroutineScope waits for all five children; if any request fails, the others are cancelled
    // and the error is rethrown here.
    coroutineScope {
        val milerexDeferred = async { loadMilerexDeferred() }
        val decorationsDeferred = async { loadDecorationsDeferred() }
        val roleCardsDeferred = async { loadRoleCardsDeferred() }
        val userBadgesDeferred = async { loadUserBadgesDeferred() }
        val hasNewDiscussionDeferred = async { loadHasNewDiscussionDeferred() }

        // All requests run in parallel; results are awaited in a fixed order.
        val milerexCards = milerexDeferred.await()
        val decorations = decorationsDeferred.await()
        val roleCards = roleCardsDeferred.await()
        val badges = userBadgesDeferred.await()
        val hasNewDiscussion = hasNewDiscussionDeferred.await()

        // Runs only after every request has finished, so page items are built from a complete set.
        buildPageItems(
            milerexCards = milerexCards,
            decorations = decorations,
            roleCards = roleCards,
            badges = badges,
            hasNewDiscussion = hasNewDiscussion
        )
    }
}
