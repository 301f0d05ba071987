/*
 * Wraps the HTTP endpoints for moments and their comments: posting, liking, pinning, deleting, and
 * paging through feeds and comment threads. Every method passes a path to
 * ImageUrlBuilder.buildRequest, adds optional query parameters or a JSON body, chooses a verb, and
 * hands the request to SkyHttpClient.executeRequest. The returned Flow is mapped either to Unit,
 * when only success matters, or through ResponseParser.parse into the named response class. Paged
 * calls take an opaque cursor from the previous response; a null or empty cursor asks for the
 * first page.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import unnamed.Moment2CommentPageResponse as MomentCommentsResponse
import unnamed.StickCommentResponse as TopCommentUuids
import unnamed.LikeBean
import app.image.ImageUrlBuilder
import app.story.StoryLibrary
import com.alibaba.fastjson.JSON
import comment.CommentPayload
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.MomentTagPageResponse as MomentFeedPage
import unnamed.MomentPageResponse
import feed3.CommentThread
import unnamed.ImageBean
import unnamed.QueryParams

/**
 * Stateless singleton, so calls can run concurrently and in any order.
 */
object MomentApi {
    suspend fun addComment(
        momentUuid: String,
        replyCommentUuid: String?,
        text: String?,
        image: ImageBean?
    ): Flow<CommentPayload> {
        // Only the image's uuid, width and height are forwarded as ImageInfo; a null image stays
        // null, so a text-only comment sends no image.
        return CommentApi.addRichComment2(
            "/v10/moment/$momentUuid/add_comment",
            replyCommentUuid,
            text,
            image?.let { app.media.ImageInfo(it.uuid, it.width, it.height) }
        )
    }

    suspend fun deleteComment(commentUuid: String): Flow<Unit> {
        val request = ImageUrlBuilder.buildRequest("/v4/moment/comment/$commentUuid/del").post()
        // The response body is discarded, so callers learn only whether the request completed or
        // failed.
        return SkyHttpClient.executeRequest(request).map { }
    }

    suspend fun getReplyCommentPage(
        momentUuid: String,
        commentUuid: String,
        cursor: String?
    ): Flow<CommentThread> {
        val builder = ImageUrlBuilder.buildRequest("/v10/moments/$momentUuid/comments/$commentUuid/reply_comments")
        val params = QueryParams()
        // The cursor is only sent when it is non-empty, so an empty string behaves like null and
        // fetches the first page.
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        val request = builder.params(params).get()
        // Each emitted response is parsed into a CommentThread holding replies under the given
        // top-level comment.
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, CommentThread::class.java) }
    }

    // 点赞/取消点赞 moment 评论
    suspend fun postCommentLike(commentUuid: String, liked: Boolean): Flow<LikeBean> {
        // The flag is the current state and the call toggles it: liked = true sends ".../unlike",
        // and liked = false sends ".../like".
        val request = ImageUrlBuilder.buildRequest("/v4/moment/comment/$commentUuid" + if (liked) "/unlike" else "/like")
            .post()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, LikeBean::class.java) }
    }

    suspend fun delete(momentUuid: String): Flow<Unit> {
        val request = ImageUrlBuilder.buildRequest("/v4/moment/$momentUuid/del").post()
        return SkyHttpClient.executeRequest(request).map { }
    }

    suspend fun batchDeleteMoments(idSet: Set<String>): Flow<Unit> {
        // Joins ids with commas and trims the trailing one, so {"a", "b"} becomes "a,b"; the order
        // follows the set's iteration order.
        val uuidText = idSet.fold(StringBuilder()) { acc, uuid ->
            acc.append(uuid).append(",")
        }.toString().removeSuffix(",")

        val params = QueryParams()
        params.put("moment_uuids", uuidText)
        // The ids go as a query parameter on a DELETE to a user-level collection path, not one
        // request per moment.
        val request = ImageUrlBuilder.buildRequest("/v11/user/moments")
            .params(params)
            .delete()
        return SkyHttpClient.executeRequest(request).map { }
    }

    suspend fun getTagFeedPage(cursor: String?): Flow<MomentFeedPage> {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        // The tag and user feeds share one endpoint; only the "type" parameter selects which list
        // comes back.
        params.put("type", "tag")
        val request = ImageUrlBuilder.buildRequest("/v6/moment/feeds")
            .params(params)
            .get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, MomentFeedPage::class.java) }
    }

    suspend fun getUserFeedPage(cursor: String?): Flow<MomentFeedPage> {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        // Same request as getTagFeedPage except for type = "user".
        params.put("type", "user")
        val request = ImageUrlBuilder.buildRequest("/v6/moment/feeds")
            .params(params)
            .get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, MomentFeedPage::class.java) }
    }

    suspend fun getCommentPage(
        momentUuid: String,
        cursor: String?
    ): Flow<MomentCommentsResponse> {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        // Top-level comments for one moment, paged by cursor just like the replies endpoint.
        val request = ImageUrlBuilder.buildRequest("/v10/moments/$momentUuid/comments")
            .params(params)
            .get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, MomentCommentsResponse::class.java) }
    }

    // 点赞/取消点赞 moment
    suspend fun likeMoment(momentUuid: String, liked: Boolean): Flow<LikeBean> {
        // Same toggle rule as postCommentLike: liked = true sends "/unlike".
        val request = ImageUrlBuilder.buildRequest("/v4/moment/$momentUuid" + if (liked) "/unlike" else "/like").post()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, LikeBean::class.java) }
    }

    // 发布 moment
    suspend fun createMomentFeed(
        text: String?,
        tagNames: List<String>?,
        storyUuid: String?,
        aiCharacterUuid: String?,
        imageList: List<ImageBean>?,
        visibilityScope: String
    ): Flow<MomentPageResponse> {
        val bodyParams = JsonRequestParams()
        // Optional fields are omitted when null or empty, so the server never receives empty lists
        // or blank strings for them.
        if (!tagNames.isNullOrEmpty()) {
            bodyParams.put("tag_names", tagNames)
        }
        if (!imageList.isNullOrEmpty()) {
            bodyParams.put("images", imageList)
        }
        if (!text.isNullOrEmpty()) {
            bodyParams.put("text", text)
        }
        if (!storyUuid.isNullOrEmpty()) {
            bodyParams.put("story_uuid", storyUuid)
        }
        if (!aiCharacterUuid.isNullOrEmpty()) {
            bodyParams.put("ai_character_uuid", aiCharacterUuid)
        }
        // visibility_scope is the only field that is always sent; the caller must supply it.
        bodyParams.put("visibility_scope", visibilityScope)

        // Unlike the other calls, the body is sent as a JSON string via postJson, not as query
        // parameters.
        val request = ImageUrlBuilder.buildRequest("/v6/moment/new")
            .postJson(bodyParams.toJSONString())
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, MomentPageResponse::class.java) }
    }

    suspend fun getRelatedStories(): Flow<StoryLibrary> {
        val request = ImageUrlBuilder.buildRequest("/v6/moment/related_stories").get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, StoryLibrary::class.java) }
    }

    // 删除 moment 评论
    suspend fun deleteMomentComment(commentUuid: String): Flow<Unit> {
        val request = ImageUrlBuilder.buildRequest("/v4/moment/comment/$commentUuid/del").post()
        return SkyHttpClient.executeRequest(request).map { }
    }

    // 置顶/取消置顶 moment
    suspend fun stickyMoment(momentUuid: String, isSticky: Boolean): Flow<Unit> {
        // Here the flag is the desired state, the opposite of the like calls: isSticky = true
        // sends "/sticky_on_top".
        val request = ImageUrlBuilder.buildRequest("/v10/moment/$momentUuid" + if (isSticky) "/sticky_on_top" else "/unstick").post()
        return SkyHttpClient.executeRequest(request).map { }
    }

    // 置顶/取消置顶 moment 评论
    suspend fun stickyComment(commentUuid: String, isSticky: Boolean): Flow<TopCommentUuids> {
        // The parsed response is the pinned-comment data returned after the change, so callers can
        // refresh their pinned state from it.
        val request = ImageUrlBuilder.buildRequest("/v10/moment/comment/$commentUuid" + if (isSticky) "/sticky_on_top" else "/unstick").post()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, TopCommentUuids::class.java) }
    }
}
