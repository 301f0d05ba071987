/*
 * Makes the feed ad loader callable: invoking an instance with ad bid items suspends and returns
 * the loader's composite, which may be null.
 */
package com.velvoto.crucio.feature.index.tools

import ads.model.AdBidItem as DialogAdItem
import com.velvoto.crucio.ui.index.tools.IndexFeedAdLoader
import com.velvoto.crucio.bean.ad.FeedAdComposite

/**
 * 通过 indexAdLoader 加载信息流广告
 */
internal class FeedAdCompositeMap(private val indexAdLoader: IndexFeedAdLoader) {
    suspend operator fun invoke(list: List<DialogAdItem>): FeedAdComposite.GMComposite? {
        return indexAdLoader.loadFeedComposite(list)
    }
}
