/*
 * Accumulates entities from successive comment-feed responses into shared synchronized maps and
 * turns each response into one page of comment list rows. toPagingResult first merges stories,
 * collections, characters, users, comments and top replies keyed by uuid. It then builds comment
 * composites from the merged maps and resolves the hot and latest uuid lists through
 * buildCommentItem. Because the maps persist across calls, later pages can resolve entities from
 * earlier responses, and a newer entry replaces an older one with the same uuid.
 */
package feed

import app.feed.assembly.FeedItemAssembler
import app.model.CharacterInfo
import app.user.UserProfile
import comment.CommentComposite
import comment.CommentItemModel
import comment.CommentListItem
import feed3.Comment
import feed3.CommentFeed
import feed3.ReplyInfo
import unnamed.StoryCollection
import story.Story
import li.etc.paging.common.PageComposite
import java.util.Collections

open class ResponseCache<RESPONSE : CommentFeed> {
    /**
     * Single gets and puts on these maps are synchronized; a sequence such as the merges in
     * toPagingResult is not grouped into one atomic step.
     */
    val stories = Collections.synchronizedMap(hashMapOf<String, Story>())
    val collections = Collections.synchronizedMap(hashMapOf<String, StoryCollection>())
    val aiCharacters = Collections.synchronizedMap(hashMapOf<String, CharacterInfo>())
    val comments = Collections.synchronizedMap(hashMapOf<String, Comment>())
    val users = Collections.synchronizedMap(hashMapOf<String, UserProfile>())
    val commentComposites = Collections.synchronizedMap(hashMapOf<String, CommentComposite>())
    val topReplies = Collections.synchronizedMap(hashMapOf<String, ReplyInfo>())

    /**
     * 处理返回结果
     */
    open fun toPagingResult(response: RESPONSE, cursor: String?): PageComposite<List<CommentListItem>> {
        stories.putAll(response.stories.associateBy { it.uuid })
        collections.putAll(response.collections.associateBy { it.uuid })
        aiCharacters.putAll(response.aiCharacters.associateBy { it.uuid })
        /*
         *  remap user
         */
        val favorites = response.xusers.associateBy { it.uuid }
        // Each user receives its matching xusers entry, or null when none matches, before being
        // stored.
        users.putAll(LinkedHashMap<String, UserProfile>().also { map: MutableMap<String, UserProfile> ->
            response.users.forEach { user ->
                user.updateFollowStats(favorites[user.uuid])
                map[user.uuid] = user
            }
        })
        /*
         *  remap comment
         */
        comments.putAll(response.comments.associateBy { it.uuid })

        // This runs after users and comments are merged so the assembler sees this response's
        // entities. Comments of type multiple_lucky_board are skipped, null results are dropped,
        // and each composite is keyed by its inner comment uuid.
        commentComposites.putAll(response
            .comments
            .filter { it.type != "multiple_lucky_board" }
            .mapNotNull {
                FeedItemAssembler.buildCommentWithReply(
                    commentUuid = it.uuid,
                    userMap = users,
                    commentMap = comments,
                    fansBadgeMap = response.userFansBadges,
                )
            }.associateBy { it.comment.comment.uuid }
        )

        topReplies.putAll(response.topReplyCommentInfoMap)

        return mutableListOf<CommentListItem>().let { result ->
            if (cursor == null) {
                response.hotCommentUuids.list.mapNotNull { uuid ->
                    buildCommentItem(
                        commentUuid = uuid,
                        commentCompositeMap = commentComposites,
                        topCommentReplyMap = topReplies,
                    )?.let { item ->
                        CommentListItem.Comment(item)
                    }
                }.let {
                    if (it.isNotEmpty()) {
                        result += CommentListItem.HotTitle
                        result += it
                    }
                }
            }

            response.latestCommentUuids.let { page ->
                page.list.mapNotNull { uuid ->
                    buildCommentItem(
                        commentUuid = uuid,
                        commentCompositeMap = commentComposites,
                        topCommentReplyMap = topReplies,
                    )?.let { item ->
                        CommentListItem.Comment(item)
                    }
                }.let {
                    // For example, a first page with 2 hot and 3 latest resolved gives HotTitle, 2
                    // rows, LatestTitle, 3 rows; a later page with 3 resolved gives just 3 rows.
                    if (cursor == null && it.isNotEmpty()) {
                        result += CommentListItem.LatestTitle
                    }
                    result += it
                }
                // The cursor and hasMore come from the latest list only.
                return@let PageComposite(result, page.cursor, page.hasMore)
            }
        }
    }

    /**
     * 根据评论 uuid 组装评论及其置顶回复
     */
    fun buildCommentItem(
        commentUuid: String,
        commentCompositeMap: Map<String, CommentComposite>,
        topCommentReplyMap: Map<String, ReplyInfo>?,
    ): CommentItemModel? {
        // 找到根评论
        val comment = commentCompositeMap[commentUuid] ?: return null

        // 构建评论构建器
        val feedBuilder = CommentItemModel(comment = comment)

        // 组装其中的回复内容
        topCommentReplyMap?.let {
            if (it.isEmpty()) {
                return@let
            }

            // Reply uuids without a composite are dropped; a comment with no reply entry never
            // gets setTopReplies called.
            it[commentUuid]?.let { reply ->
                reply.replyCommentUuids.list.mapNotNull { id -> commentCompositeMap[id] }
            }?.let { replies ->
                feedBuilder.setTopReplies(replies)
            }
        }

        return feedBuilder
    }
}
