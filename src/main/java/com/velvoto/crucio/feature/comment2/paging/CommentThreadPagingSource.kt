/*
 * Builds a paged list of comment threads with section headers from comment page responses, keyed
 * by a string cursor. Each load fetches a response through the subclass's fetchResponse, indexes
 * it in a ThreadIndex, and turns each id into a root entry plus its resolved replies. The first
 * load, with a null cursor, adds pinned and hot sections before the latest one and records the
 * pinned ids that later sections skip.
 */
package com.velvoto.crucio.feature.comment2.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import unnamed.CommentThreadModel as ChildReplyItem
import unnamed.Comment
import unnamed.CommentEntry
import unnamed.CommentThreadItem as ListItem
import com.velvoto.crucio.bean.ReplyCommentInfo
import unnamed.ValueHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CommentPageResponse
import unnamed.User

/**
 * RESPONSE lets subclasses use their own response type, which onPageLoaded also receives.
 */
abstract class CommentThreadPagingSource<RESPONSE : CommentPageResponse> : PagingSource<String, ListItem>() {

    /**
     * Holds the pinned ids from the most recent first-page load and is kept across loads, so later
     * pages also drop those ids.
     */
    private val loadedIds = LinkedHashSet<String>()

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, ListItem>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ListItem> {
        return fetchPageData(params)
    }

    private suspend fun fetchPageData(params: LoadParams<String>): LoadResult<String, ListItem> {
        return try {
            val cursor = params.key
            // Fetching, the hook and list building all run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val response = fetchResponse(cursor)
                onPageLoaded(response, params)
                // Only a first-page load replaces the ids recorded by an earlier one.
                if (cursor == null) {
                    loadedIds.clear()
                    loadedIds.addAll(response.topPage.list)
                }
                val index = ThreadIndex(response)
                val list = ArrayList<ListItem>()
                if (cursor == null) {
                    // Pinned ids with no index entry are dropped, and the sticky header is added
                    // only if a thread remains.
                    val pinnedThreads = response.topPage.list.mapNotNull { buildThread(it, index.threadsById, index.childLinks) }
                    if (pinnedThreads.isNotEmpty()) {
                        list.add(ListItem.StickySection)
                        for (thread in pinnedThreads) {
                            // Each pinned wrapper gets its own copy of the root entry instead of
                            // the instance held in the index.
                            list.add(ListItem.CommentItemWrapper(thread.copy(top = thread.top.copy())))
                        }
                    }
                    // Ids already listed in the first section are skipped in the later ones.
                    val hotThreads = response.hotPage.list
                        .filter { it !in loadedIds }
                        .mapNotNull { buildThread(it, index.threadsById, index.childLinks) }
                    if (hotThreads.isNotEmpty()) {
                        list.add(ListItem.HotSection)
                        for (thread in hotThreads) {
                            list.add(ListItem.CommentItemWrapper(thread))
                        }
                    }
                }
                // Later pages build only this section, without a header; e.g. latest ids [a, b]
                // with a pinned give one wrapper for b.
                val threads = response.latestPage.list
                    .filter { it !in loadedIds }
                    .mapNotNull { buildThread(it, index.threadsById, index.childLinks) }
                if (cursor == null && threads.isNotEmpty()) {
                    list.add(ListItem.LatestSection)
                }
                for (thread in threads) {
                    list.add(ListItem.CommentItemWrapper(thread))
                }
                val page = response.latestPage
                // nextKey is the latest page's cursor while hasMore is true, else null, which ends
                // paging; prevKey is always null, so pages are only appended.
                val displayList = ValueHolder(list, page.cursor, page.hasMore)
                LoadResult.Page(
                    data = displayList.value,
                    prevKey = null,
                    nextKey = displayList.label.takeIf { displayList.flag }
                )
            }
        } catch (e: Exception) {
            // Any exception from fetching, the hook or building becomes an error result instead of
            // propagating.
            LoadResult.Error(e)
        }
    }

    /**
     * Empty by default and called before the list is built.
     */
    protected open suspend fun onPageLoaded(response: RESPONSE, params: LoadParams<String>) {}

    protected abstract suspend fun fetchResponse(cursor: String?): RESPONSE

    /**
     * Returns null when the id has no index entry, e.g. a lucky-board comment; reply ids without
     * an entry are skipped and reply order is kept.
     */
    private fun buildThread(
        commentId: String,
        threadsById: LinkedHashMap<String, CommentEntry>,
        childLinks: Map<String, ReplyCommentInfo>?
    ): ChildReplyItem? {
        val top = threadsById[commentId] ?: return null
        val childUuids = if (childLinks.isNullOrEmpty()) {
            emptyList()
        } else {
            childLinks[commentId]?.replyPage?.list.orEmpty().mapNotNull { threadsById[it] }
        }
        return ChildReplyItem(top, childUuids)
    }

    /**
     * Built once per response. threadsById keeps the order of response.comments and has no entry
     * for a comment that createFromMaps maps to null.
     */
    private class ThreadIndex(
        private val response: CommentPageResponse
    ) {
        /**
         * With duplicate uuids, the later comment wins.
         */
        val commentsById: Map<String, Comment> = response.comments
            .associateBy { it.uuid }
        val childLinks: Map<String, ReplyCommentInfo> = response.topReplyCommentInfoMap
        /**
         * Users are keyed by uuid and built from users, each joined with its xUsers entry by
         * uuid.
         */
        private val usersByKey: Map<String, User> = response.xUsers
            .associateBy { it.uuid }
            .let { xUsersByUuid ->
                response.users.map { raw ->
                    raw.withStats(xUsersByUuid[raw.uuid])
                }.associateBy { it.uuid }
            }
        // Lucky-board entries are left out of the thread index.
        val threadsById: LinkedHashMap<String, CommentEntry> = response.comments
            .filterNot { it.type == "multiple_lucky_board" }
            .mapNotNull { comment -> CommentEntry.createFromMaps(comment.uuid, usersByKey, commentsById, response.userFansBadgeMap) }
            .associateBy { it.detail.comment.uuid } as LinkedHashMap<String, CommentEntry>
    }
}
