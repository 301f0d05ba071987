/*
 * Turns one page of a comment-list response into display rows. Users and comments are merged into
 * shared maps, and lucky-board ads are fetched for the page. Hot and latest comments are then
 * assembled, each under a section title on the first page. The maps keep growing across pages, so
 * assembly can still look up entries from earlier pages.
 */
package com.velvoto.crucio.ui.story.comment

import androidx.annotation.WorkerThread
import app.comment.AdSlot2
import app.comment.CommentState
import app.feed.assembly.FeedItemAssembler
import app.user.UserProfile
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.tools.ad.AdViewHelper
import feed3.Comment
import feed3.CommentList
import li.etc.paging.common.PageComposite
import java.util.Collections
import java.util.HashMap

open class CommentPageRepository<Response : CommentList>(private val commentAdLoader: CommentAdLoader?) {
    /**
     * Synchronized because processData is meant to run on worker threads; nothing here ever
     * removes entries.
     */
    open val users: MutableMap<String, UserProfile> = Collections.synchronizedMap(HashMap())
    open val comments: MutableMap<String, Comment> = Collections.synchronizedMap(HashMap())

    @WorkerThread
    internal open suspend fun processData(response: Response, cursor: String?): PageComposite<List<CommentState>> {
        users.putAll(
            response.users.associateBy { it.uuid }
        )
        comments.putAll(
            response.comments.associateBy { it.uuid }
        )

        val gmCompositeMap: Map<String, FeedAdComposite.GMComposite> = run {
            // Without a loader no ads are requested, so attachAdComposite later drops every
            // lucky-board comment.
            val loader = commentAdLoader ?: return@run emptyMap()
            val luckyBoardMap = response.comments.filter { it.type == "multiple_lucky_board" }
                .associate { it.uuid to (it.luckyData?.slots.orEmpty()) }

            AdViewHelper.asyncLoadAds(luckyBoardMap) { slots -> loader.loadLuckyBoardAd(slots) }
        }

        val data = mutableListOf<CommentState>()

        val hotCommentList = response.hotCommentUuids.list.mapNotNull { uuid ->
            FeedItemAssembler.buildComment(uuid, comments, users, response.userFansBadges)?.let {
                attachAdComposite(gmCompositeMap, it)
            }?.let {
                CommentState.Comment(it)
            }
        }
        // A null or empty cursor marks the first page, which is the only page that gets section
        // titles.
        if (hotCommentList.isNotEmpty() && cursor.isNullOrEmpty()) {
            data.add(CommentState.HotTitle)
        }
        data.addAll(hotCommentList)

        val newCommentList = response.commentUuids.list.mapNotNull { uuid ->
            FeedItemAssembler.buildComment(uuid, comments, users, response.userFansBadges)?.let {
                attachAdComposite(gmCompositeMap, it)
            }?.let {
                CommentState.Comment(it)
            }
        }
        if (newCommentList.isNotEmpty() && cursor.isNullOrEmpty()) {
            data.add(CommentState.LatestTitle)
        }
        data.addAll(newCommentList)

        // The next cursor and hasMore come only from commentUuids, not from hotCommentUuids.
        return PageComposite(data, response.commentUuids.cursor, response.commentUuids.hasMore)
    }

    // Lucky-board comments without a loaded ad are dropped.
    fun attachAdComposite(
        gmCompositeMap: Map<String, FeedAdComposite.GMComposite>,
        commentComposite: AdSlot2
    ): AdSlot2? {
        // Comments that are not lucky boards pass through unchanged.
        if (commentComposite.primaryRef.type != "multiple_lucky_board") {
            return commentComposite
        }

        val gmComposite = gmCompositeMap[commentComposite.primaryRef.uuid] ?: return null
        // Sets gmAd on the passed composite in place, then returns that same object.
        commentComposite.gmAd = gmComposite
        return commentComposite
    }
}
