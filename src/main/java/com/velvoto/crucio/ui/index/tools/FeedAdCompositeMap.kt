/*
 * Wraps an index feed ad loader as a suspend function that turns a list of ad bids into a
 * composite, or null.
 */
package com.velvoto.crucio.ui.index.tools

import ads.model.AdBidItem as AdInfo
import com.velvoto.crucio.bean.ad.FeedAdComposite

internal class FeedAdCompositeMap(
    private val indexAdLoader: IndexFeedAdLoader
) {
    suspend operator fun invoke(feedAds: List<AdInfo>): FeedAdComposite.GMComposite? {
        return indexAdLoader.loadFeedComposite(feedAds)
    }
}
