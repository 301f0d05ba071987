/*
 * Starts the collection fetch and, when dialog ads are off, the extras fetch in parallel. Products
 * are fetched only after the collection arrives, and only when permissionLock is non-empty.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun Story3PagingSource.loadInfoExtras(scope: CoroutineScope) {
    val collectionDeferred = scope.async { fetchCollectionDeferred() }

    val extrasDeferred = if (!dialogAdsEnabled) {
        scope.async { loadExtrasDeferred() }
    } else {
        null
    }

    val coll = collectionDeferred.await()

    val sl = storyBasis.permissionLock
    val productsDeferred = if (sl != null && sl.isNotEmpty()) {
        scope.async { fetchProductsDeferred(coll) }
    } else {
        null
    }

    // This runs before extras and products are awaited. Fetched products are appended last.
    onChapterLoaded(coll)
    extrasDeferred?.await()
    productsDeferred?.await()?.let { appendItems(it) }
}
