/*
 * Paging source that loads one collection's discussions page by page through the collection API.
 */
package com.velvoto.crucio.feature.story3.detail.discussion

import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.feature.discuss.paging.DiscussMultiPagingSource
import kotlinx.coroutines.flow.single

class StoryDiscussionPagingSource(
    private val uuid: String,
    private val filter: String
) : DiscussMultiPagingSource() {
    /**
     * A filter other than "author_only" sends null, so "normal" lists everything; single() expects
     * exactly one response.
     */
    override suspend fun fetchPage(cursor: String?) = CollectionApi.discussions(
        uuid,
        cursor,
        if (filter == "author_only") "author_only" else null
    ).single()
}
