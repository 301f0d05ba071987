/*
 * Runs adAction concurrently for every map entry, one async child per key, inside coroutineScope,
 * so the call suspends until all children finish and a failure in any child cancels the rest.
 * Results stay keyed by the same map keys, and null results are dropped.
 */
package com.velvoto.crucio.tools.ad

import ads.model.AdBidItem as AdInfo
import com.velvoto.crucio.bean.ad.FeedAdComposite
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun asyncLoadAds(
    modelLuckyBoardMaps: Map<Any, List<AdInfo>>,
    adAction: suspend (ads: List<AdInfo>) -> FeedAdComposite?,
): Map<Any, FeedAdComposite> = coroutineScope {
    val deferredList = ArrayList<Deferred<Pair<Any, FeedAdComposite?>>>(modelLuckyBoardMaps.size)

    modelLuckyBoardMaps.forEach { (model, ad) ->
        val deferred = async {
            val feedAdComposite = adAction.invoke(ad)
            model to feedAdComposite
        }
        deferredList.add(deferred)
    }

    deferredList.awaitAll().mapNotNull {
        if (it.second != null) {
            it.first to it.second as FeedAdComposite
        } else {
            null
        }
    }.toMap()
}
