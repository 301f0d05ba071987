/*
 * Loads paged replies to one comment, choosing the backend by commentType and turning each
 * response into list items. Every load merges the response's users and comments into maps kept
 * across loads and builds entries from them. The first load (null key) also emits the parent
 * comment as a header, passes it to onHeaderLoaded, and adds a section marker plus an empty marker
 * when no replies remain.
 */
package com.velvoto.crucio.feature.comment2.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.api.VideoHighlightApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.CommentBean
import unnamed.CommentDetailPageResponse
import unnamed.CommentEntryModel
import unnamed.ContentItem
import unnamed.ValueHolder as PageData
import unnamed.UserBean
import java.util.Collections

class CommentReplyPagingSource(
    private val targetUuid: String,
    private val commentUuid: String,
    private val commentType: Int,
    private val addedCommentUuids: Set<String>,
    private val onHeaderLoaded: (parentComment: CommentEntryModel) -> Unit
) : PagingSource<String, ContentItem>() {

    /**
     * These synchronized maps keep growing across loads, so entries on a later page can still find
     * users and comments from earlier responses.
     */
    private val commentMap: MutableMap<String, CommentBean> = Collections.synchronizedMap(mutableMapOf())
    private val userMap: MutableMap<String, UserBean> = Collections.synchronizedMap(mutableMapOf())

    /**
     * With null, a refresh after invalidation gets no key from the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, ContentItem>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ContentItem> {
        return try {
            withContext(Dispatchers.IO) {
                val key = params.key // 如果 key 是 null, 那么就是头部刷新
                val response = apiRequest(key)

                val usersMap = response.users.associateBy { it.uuid }
                userMap.putAll(usersMap)

                val commentsMap = response.comments.associateBy { it.uuid }
                commentMap.putAll(commentsMap)

                val contentItemList = mutableListOf<ContentItem>()
                if (key == null) {
                    // 头部刷新
                    CommentEntryModel.createFromMaps(response.currentCommentUuid, userMap, commentMap, response.userFansBadgeMap)?.let {
                        onHeaderLoaded(it)
                        contentItemList.add(ContentItem.HeaderItem(it))
                    }
                }

                // Replies already in addedCommentUuids are dropped, and any uuid createFromMaps
                // cannot build is skipped. A page may therefore hold fewer items than the server
                // listed.
                val commentItemList = response.page.list.filter { commentUuid ->
                    // 过滤已经添加在头部的评论
                    commentUuid !in addedCommentUuids
                }.mapNotNull { childCommentUuid ->
                    CommentEntryModel.createFromMaps(childCommentUuid, userMap, commentMap, response.userFansBadgeMap)?.let {
                        ContentItem.CommentItem(it)
                    }
                }

                // First-page order is header if built, section, optional empty, then replies. For
                // example, three replies that were all already added give header, section, empty.
                if (key == null) {
                    contentItemList.add(ContentItem.SectionItem)
                    if (commentItemList.isEmpty()) {
                        contentItemList.add(ContentItem.EmptyItem)
                    }
                }

                contentItemList.addAll(commentItemList)

                // next key is only passed on while the server reports more pages
                val pageData = PageData(contentItemList, response.page.cursor, response.page.hasMore)
                // There is no previous key because the list only grows forward. The cursor is
                // passed on only while hasMore is true, which ends paging.
                LoadResult.Page(
                    pageData.data,
                    null,
                    if (pageData.hasMore) pageData.cursor else null
                )
            }
        } catch (e: Exception) {
            // Any exception, including an unknown commentType or a failed cast, becomes an error
            // result instead of propagating.
            LoadResult.Error(e)
        }
    }

    private suspend fun apiRequest(key: String?): CommentDetailPageResponse {
        // single() takes the flow's only emission. Any commentType other than 1, 2, 3, 5 or 6
        // throws.
        return when (commentType) {
            1 -> DiscussionApi.commentDetailPage(targetUuid, commentUuid, key).single()
            2 -> MomentApi.commentDetailPage(targetUuid, commentUuid, key).single() as CommentDetailPageResponse
            3 -> StoryApi.commentDetailPage(targetUuid, commentUuid, key).single()
            5 -> VideoHighlightApi.getCommentReplies(targetUuid, commentUuid, key).single()
            6 -> AiCharacterApi.getCommentReplies(targetUuid, commentUuid, key).single()
            else -> throw IllegalArgumentException("illegal commentType $commentType")
        }
    }
}
