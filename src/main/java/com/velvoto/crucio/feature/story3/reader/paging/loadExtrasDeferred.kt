/*
 * Loads five kinds of extras concurrently and builds page items once all have arrived.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun Story3PagingSource.loadExtrasDeferred() {
    // coroutineScope returns only after all async children finish; if any load throws, the
    // siblings are cancelled and the exception reaches the caller.
    coroutineScope {
        val milerexDeferred = async { loadMilerex() }
        val decorationsDeferred = async { loadDecorations() }
        val roleCardsDeferred = async { loadRoleCards() }
        val userBadgesDeferred = async { loadUserBadges() }
        val hasNewDiscussionDeferred = async { loadHasNewDiscussion() }

        // All requests run in parallel; results are awaited in a fixed order.
        val milerexCards = milerexDeferred.await()
        val decorations = decorationsDeferred.await()
        val roleCards = roleCardsDeferred.await()
        val badges = userBadgesDeferred.await()
        val hasNewDiscussion = hasNewDiscussionDeferred.await()

        // Runs only after every await has returned, so it always receives all five results.
        buildPageItems(
            milerexCards = milerexCards,
            decorations = decorations,
            roleCards = roleCards,
            badges = badges,
            hasNewDiscussion = hasNewDiscussion
        )
    }
}
