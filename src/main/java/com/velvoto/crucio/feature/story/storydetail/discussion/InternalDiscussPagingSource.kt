/*
 * Loads one collection's discussions page by page, fetching each page by cursor from the
 * collection API.
 */
package com.velvoto.crucio.feature.story.storydetail.discussion

import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.feature.discuss.paging.DiscussMultiPagingSource
import kotlinx.coroutines.flow.single

internal class InternalDiscussPagingSource(
    private val uuid: String,
    private val type: String
) : DiscussMultiPagingSource() {
    override suspend fun fetchPage(cursor: String?) = run {
        // Only "author_only" is sent as a filter; any other type, such as "normal", sends null.
        val commentType = if (type == "author_only") type else null

        // single() fails if the flow emits no value or more than one.
        CollectionApi.discussions(uuid, cursor, commentType).single()
    }
}
