/*
 * Builds one page of story composites from a sticky-story response. The parent's buildPage
 * produces the ordinary page. The ids in topPage are then resolved into composites marked sticky.
 * Ordinary items whose collection uuid matches a sticky item are dropped, and the sticky items are
 * placed at the front.
 */
package com.velvoto.crucio.ui.storylist.product

import com.velvoto.crucio.ui.story.story.data.StoryDataCache
import unnamed.StoryComposite
import app.paging.common.PageResult
import unnamed.StoryStickyPageResponse as TopStoryList

class ProductPageLoader : StoryDataCache() {

    fun parseResponse(response: TopStoryList, cursor: String?): PageResult<List<StoryComposite>> {
        val pageResult = super.buildPage(response)

        // Ids that StoryComposite.create cannot resolve are skipped by mapNotNull, so this list
        // can be shorter than topPage.uuids.
        val topStompositeList = response.topPage.uuids.mapNotNull { storyId ->
            StoryComposite.create(storyId, stories, xstories, collections, users)?.copy(isSticky = true)
        }

        // Sticky items are removed from the page data and put in front on the first page only
        val oldList = if (topStompositeList.isNotEmpty()) {
            pageResult.data.filter { old ->
                topStompositeList.none { it.collection.uuid == old.collection.uuid }
            }
        } else {
            pageResult.data
        }

        val newList = ArrayList(oldList)
        // A null or empty cursor means the first page. Later pages still drop matching sticky
        // collections but add nothing in front.
        if (cursor.isNullOrEmpty()) {
            newList.addAll(0, topStompositeList)
        }

        // The cursor and hasMore come straight from the parent page, so prepending sticky items
        // does not change paging.
        return PageResult(newList, pageResult.cursor, pageResult.hasMore)
    }
}
