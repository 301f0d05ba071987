/*
 * Reads the tag, tab id and tab name from a Bundle and builds paged feed flows for them. The
 * repository also holds, through MapCacheHolder, the maps that PageDataCollector fills.
 */
package com.velvoto.crucio.feature.tag.feed

import android.os.Bundle
import com.velvoto.crucio.api.TagApi
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import kotlinx.coroutines.flow.Flow
import unnamed.MapCacheHolder
import unnamed.ValueHolder

class TagFeedRepository(bundle: Bundle) : MapCacheHolder() {
    /**
     * A missing key gives an empty string rather than null.
     */
    val tag: String = bundle.getString(BUNDLE_TAG, "")
    val tabId: String = bundle.getString(BUNDLE_TAB_ID, "")
    val tabName: String = bundle.getString(BUNDLE_TAB_NAME, "")

    /**
     * The same cursor goes to TagApi.storyPage and to the collector, where a null or empty cursor
     * clears the maps first.
     */
    suspend fun getPageData(cursor: String?): Flow<ValueHolder<List<StoryFeedItem>>> = PageDataFlow(
        TagApi.storyPage(tag, tabId, cursor),
        this,
        cursor,
    )

    companion object {
        // These keys are the ones callers must use when filling the Bundle.
        const val BUNDLE_TAG = "BUNDLE_TAG"
        const val BUNDLE_TAB_ID = "BUNDLE_TAB_ID"
        const val BUNDLE_TAB_NAME = "BUNDLE_TAB_NAME"
    }
}
