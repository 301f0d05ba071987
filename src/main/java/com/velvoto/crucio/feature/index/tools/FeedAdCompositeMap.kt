package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.data.ad.FeedAdComposite
import unnamed.CacheStore
import unnamed.DialogAdItem
import com.lorradex.image.CacheStore
import com.velvoto.crucio.bean.ad.FeedAdComposite

/**
 * 通过 indexAdLoader 加载信息流广告
 */
internal class FeedAdCompositeMap(private val indexAdLoader: CacheStore) {
    /**
     * Delegates straight to the cache store; an empty list is passed through unchanged.
     */
    suspend operator fun invoke(list: List<DialogAdItem>): FeedAdComposite.GMComposite {
        return indexAdLoader.loadFeedAdComposite(list)
    }
}
