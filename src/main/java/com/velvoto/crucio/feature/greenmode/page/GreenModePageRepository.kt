/*
 * Holds one EntityIndex that the map collector merges into for every page built here.
 */
package com.velvoto.crucio.feature.greenmode.page

import com.velvoto.crucio.api.DiscoveryApi
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import kotlinx.coroutines.flow.Flow
import unnamed.EntityIndex
import unnamed.ValueHolder

/**
 * GreenMode的数据仓库类
 */
class GreenModePageRepository {

    val dataSource: EntityIndex = EntityIndex()

    /**
     * The pageKey goes both to the discovery green call and to the collector; null requests the
     * first page.
     */
    suspend fun getPageData(pageKey: String?): Flow<ValueHolder<List<StoryFeedItem>>> {
        return GreenModePageFlow(DiscoveryApi.getDiscoveryGreen(pageKey), this, pageKey)
    }

}
