/*
 * Loads footer feed ads for a list of lucky board entries through AdManager, using the held
 * adapter and fixed arguments, and returns null when none arrive.
 */
package com.velvoto.crucio.feature.index2.viewmodel

import com.velvoto.crucio.base.tools.ad.AdManager
import unnamed.AdBaseAdapter
import unnamed.FooterAdModel
import unnamed.LuckyBoardBean

// Bound reference to the ad adapter's loadIndexAds
internal class IndexAdsLoader(
    private val receiver: AdBaseAdapter
) : suspend (List<LuckyBoardBean>) -> FooterAdModel? {
    override suspend fun invoke(extra: List<LuckyBoardBean>): FooterAdModel? {
        return AdManager.loadFeedAds(receiver, "feed", extra, 720, 1280)
    }
}
