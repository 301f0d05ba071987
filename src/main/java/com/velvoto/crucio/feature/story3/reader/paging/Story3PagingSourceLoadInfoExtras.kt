package com.velvoto.crucio.feature.story3.reader.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun Story3PagingSource.loadInfoExtras(scope: CoroutineScope) {
    val collectionDeferred = scope.async { fetchInteractionState(this@loadInfoExtras) }

    // The ad context is fetched only when dialogAdsEnabled is false, and it runs alongside the
    // collection fetch.
    val extrasDeferred = if (!dialogAdsEnabled) {
        scope.async { loadInlineDialogAdContext(this@loadInfoExtras) }
    } else {
        null
    }

    val coll = collectionDeferred.await()

    val sl = storyBasis.permissionLock
    // Unlock products are resolved only for a non-empty permission lock, and they need the awaited
    // collection result.
    val productsDeferred = if (sl != null && sl.isNotEmpty()) {
        scope.async { resolveUnlockPlan(this@loadInfoExtras, coll) }
    } else {
        null
    }

    applyInteractionState(coll)
    // Awaiting here surfaces any ad context failure before the products are applied.
    extrasDeferred?.await()
    productsDeferred?.await()?.let { applyProducts(it) }
}
