/*
 * Loads paged feed items from one of two MomentApi feeds, chosen by the bundle's bundle_type, and
 * maps each response through the base class's requestPage with the same cursor.
 */
package com.velvoto.crucio.ui.moment.feed

import android.os.Bundle
import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.ui.moment.page.BaseMomentPageRepository
import feeddata.MomentFeedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingData
import unnamed.MomentFeedItem

class MomentFeedPageRepository(
    bundle: Bundle,
    momentAdLoader: MomentAdLoader
) : BaseMomentPageRepository<MomentFeedResponse>(momentAdLoader) {
    private val bundleType: Int = bundle.getInt("bundle_type", 0)

    override suspend fun getPageData(cursor: String): Flow<PagingData<List<MomentFeedItem>>> {
        // Only bundle_type 1 selects the type-one feed; 0, a missing key (read as 0) and any other
        // value use the default feed.
        return if (isBundleTypeOne()) {
            MomentApi.getTypeOneFeed(cursor)
        } else {
            MomentApi.getDefaultFeed(cursor)
        }.map { requestPage(it, cursor) }
    }

    fun isBundleTypeZero(): Boolean = bundleType == 0
    fun isBundleTypeOne(): Boolean = bundleType == 1
}
