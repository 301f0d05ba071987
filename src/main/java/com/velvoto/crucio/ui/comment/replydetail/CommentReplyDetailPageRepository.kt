/*
 * Loads the reply page for one comment and turns each response into list rows. The constructor
 * reads its target uuid, comment uuid and type from a Bundle built by createArguments. The type
 * picks the Story, Moment or Discussion API for both paging and likes. Each response's users and
 * comments are merged into maps that persist across pages. The root composite and the title row
 * come from the first page, loaded with a null cursor.
 */
package com.velvoto.crucio.ui.comment.replydetail

import android.os.Bundle
import comment.Comment
import comment.CommentComposite
import unnamed.LikeBean
import app.paging.common.PageResult
import app.user.UserProfile
import com.velvoto.crucio.network.api.DiscussionApi
import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.api.StoryApi
import app.feed.assembly.FeedItemAssembler
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import feed3.CommentThread

class CommentReplyDetailPageRepository(bundle: Bundle) {
    /**
     * Users and comments are only ever added, never cleared, so a reply on a later page can still
     * be built from data sent with an earlier page.
     */
    private val users = Collections.synchronizedMap(HashMap<String, UserProfile>())
    private val comments = Collections.synchronizedMap(HashMap<String, Comment>())
    val shownCommentUuids: MutableSet<String> = Collections.synchronizedSet(HashSet<String>(40))

    /**
     * A missing key throws at construction, so the Bundle must carry the same keys that
     * createArguments writes.
     */
    val targetUuid: String = bundle.getString("target_uuid") ?: throw IllegalArgumentException("illegal targetUuid")
    val commentUuid: String = bundle.getString("bundle_uuid") ?: throw IllegalArgumentException("illegal commentUuid")
    /**
     * getInt returns 0 when the key is absent, and 0 falls into the else branches below, which
     * throw.
     */
    val commentType: Int = bundle.getInt("bundle_type")

    var rootComposite: CommentComposite? = null
        private set

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<ReplyItem>>> {
        return when (commentType) {
            3 -> {
                StoryApi.fetchCommentDetailPage(targetUuid, commentUuid, cursor)
            }

            2 -> {
                MomentApi.replyCommentPage(targetUuid, commentUuid, cursor)
            }

            1 -> {
                DiscussionApi.commentDetailPage(targetUuid, commentUuid, cursor)
            }

            else -> throw IllegalArgumentException("illegal commentType ${commentType}")
        }.map {
            buildPageResult(it, cursor)
        }
    }

    /**
     * The commentUuid parameter shadows the property, so any reply on the page can be liked, not
     * only the root.
     */
    suspend fun toggleLike(commentUuid: String, liked: Boolean): Flow<LikeBean> {
        return when (commentType) {
            3 -> {
                StoryApi.likeComment(commentUuid, liked)
            }

            2 -> {
                MomentApi.likeComment(commentUuid, liked)
            }

            1 -> {
                DiscussionApi.updateCommentLike(commentUuid, liked)
            }

            else -> throw IllegalArgumentException("illegal commentType ${commentType}")
        }
    }

    fun buildPageResult(response: CommentThread, cursor: String?): PageResult<List<ReplyItem>> {
        users.putAll(response.users.associateBy { it.uuid })
        comments.putAll(response.comments.associateBy { it.uuid })

        // The root is rebuilt for every first page, as on a refresh. It is also rebuilt when an
        // earlier build left it null. Later pages keep the existing root.
        if (cursor == null || rootComposite == null) {
            rootComposite = FeedItemAssembler.buildCommentWithReply(
                response.currentCommentUuid,
                users,
                comments,
                response.userFansBadges
            )
        }

        // For example, with replies [a, b, c], b in shownCommentUuids and no composite for c, the
        // only item is [a].
        val replyItems = response.replyCommentUuids
            .list
            .filter { !shownCommentUuids.contains(it) }
            .mapNotNull {
                val composite = FeedItemAssembler.buildCommentWithReply(
                    it,
                    users,
                    comments,
                    response.userFansBadges
                )

                composite?.let { composite -> ReplyItem.CommentItem(composite) }
            }

        return PageResult(
            ArrayList<ReplyItem>().apply {
                // The title appears only on the first page and only above at least one reply, so
                // an empty first page gives an empty list.
                if (cursor == null && replyItems.isNotEmpty()) {
                    add(ReplyItem.LatestTitleItem)
                }
                addAll(replyItems)
            },
            response.replyCommentUuids.hasMore,
            response.replyCommentUuids.cursor
        )
    }

    companion object {
        fun createArguments(
            targetUuid: String,
            commentUuid: String,
            commentType: Int
        ) = Bundle().apply {
            putString("target_uuid", targetUuid)
            putString("bundle_uuid", commentUuid)
            putInt("bundle_type", commentType)
        }
    }
}
