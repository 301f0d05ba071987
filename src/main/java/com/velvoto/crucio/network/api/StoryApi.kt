/*
 * Exposes story-related server endpoints as suspend functions that each return a Flow. Most
 * functions follow one path: they build a relative path with ImageUrlBuilder.buildRequest, attach
 * query parameters through QueryParams or a JSON body through JsonRequestParams, choose the HTTP
 * verb, and pass the request to SkyHttpClient.executeRequest. The raw result is then either mapped
 * in place with ResponseParser.parse into a response class, or wrapped in a dedicated flow type
 * such as StoryApiDialogsMapFlow. addComment builds no request itself and delegates to
 * CommentApi.addRichComment2. The object holds no state, so calls are independent and can be made
 * in any order.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.network.request.JsonRequestParams
import comment.CommentPayload
import unnamed.StoryCommentPage2Response as XStoriesResponse
import app.media.ImageInfo
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import unnamed.LikeBean
import app.image.ImageUrlBuilder
import kotlinx.coroutines.flow.Flow
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.ShareLotteryResult as ShareLottery
import unnamed.ApiResult
import unnamed.StoryRecommendResponse as CollectionsPage
import unnamed.StoryAuthorSaysResponse as CommentReplies
import unnamed.StoryDialogResponse
import unnamed.StoryBasisResponse as StoryDetailPage
import unnamed.RelativeStoryResponse as StoryNavigation
import unnamed.BatchUnlockResponse as UnlockingProduct
import feed3.CommentThread
import unnamed.ImageBean
import unnamed.QueryParams

/**
 * 故事相关 API
 *
 * 包含以下功能域:
 * - 故事基础信息获取 (basis, batchUnlockingProduct)
 * - 故事导航 (relativeStory, recommendStories)
 * - 对话列表 (dialogs, fetchDialogsAtFirst, fetchDialogsFrom)
 * - 评论系统 (comments, addComment, commentDetailPage, fetchAuthorSays, markAuthorSays, removeComment, commentLike)
 * - 故事操作 (readLog, longImage)
 * - 解锁 (unlock, unlockedStory)
 */
object StoryApi {

    // ==================== 故事基础信息 ====================


    /**
     * 获取故事基础信息
     */
    suspend fun basis(
        storyUuid: String, sourceUuid: String? = null
    ): Flow<StoryDetailPage> {
        // utm_source_session_uuid is added only when sourceUuid is non-null and non-empty;
        // otherwise the basis request carries no query parameters.
        val params = QueryParams().apply {
            if (!sourceUuid.isNullOrEmpty()) {
                putString("utm_source_session_uuid", sourceUuid)
            }
        }

        val request = ImageUrlBuilder
            .buildRequest("/v10/story/$storyUuid/basis")
            .withParams(params)
            .get()
        // The raw response flow is wrapped in StoryApiBasisMapFlow rather than mapped with
        // ResponseParser.parse as relativeStory is.
        return StoryApiBasisMapFlow(SkyHttpClient.executeRequest(request))
    }


    /**
     * 获取批量解锁产品信息
     */
    suspend fun batchUnlockingProduct(storyUuid: String): Flow<UnlockingProduct> {
        val request = ImageUrlBuilder
            .buildRequest("/v10/stories/$storyUuid/batch_unlock_products")
            .get()
        return StoryApiBatchUnlockingMapFlow(SkyHttpClient.executeRequest(request))
    }

    // ==================== 故事导航 ====================


    /**
     * 获取相关故事
     */
    suspend fun relativeStory(storyUuid: String): Flow<StoryNavigation> {
        val request = ImageUrlBuilder
            .buildRequest("/v8/story/$storyUuid/relative_story")
            .get()
        // Each emitted response is parsed into StoryNavigation by ResponseParser.parse, with the
        // target class passed explicitly.
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, StoryNavigation::class.java) }
    }


    /**
     * 获取推荐故事
     */
    suspend fun recommendStories(storyUuid: String, count: Int): Flow<CollectionsPage> {
        val params = QueryParams().apply {
            // count is sent as given, with no bounds check here, so zero or negative values reach
            // the server unchanged.
            putInt("count", count)
        }

        val request = ImageUrlBuilder
            .buildRequest("/v10/story/$storyUuid/recommend_stories")
            .withParams(params)
            .get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, CollectionsPage::class.java) }
    }

    /**
     * 分页获取评论
     */
    suspend fun comments(storyUuid: String, cursor: String?): Flow<XStoriesResponse> {
        val params = QueryParams().apply {
            // A null or empty cursor leaves the parameter out, which asks for the first page; a
            // non-empty cursor taken from an earlier page continues from there.
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
        }

        val request = ImageUrlBuilder
            .buildRequest("/v10/stories/$storyUuid/comments")
            .withParams(params)
            .get()
        // Same parse-in-place pattern as relativeStory, here with the comment page response class.
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, XStoriesResponse::class.java) }
    }

    // ==================== 对话列表 ====================

    /**
     * 分页对话
     */
    suspend fun dialogs(storyId: String, start: Int, end: Int): Flow<StoryDialogResponse> {
        // start and end are both sent as given with no ordering check; for example start=0 and
        // end=20 produce the query start=0&end=20.
        val params = QueryParams().apply {
            putInt("start", start)
            putInt("end", end)
        }

        val request = ImageUrlBuilder
            .buildRequest("/v10/story/$storyId/dialogs")
            .withParams(params)
            .get()
        return StoryApiDialogsMapFlow(SkyHttpClient.executeRequest(request))
    }


    /**
     * 按区间获取对话
     */
    suspend fun fetchDialogsAtFirst(
        storyUuid: String, startIndex: Int, endIndex: Int
    ): Flow<StoryDialogResponse> {
        // Passing null for openedDialogUuid means from_dialog_uuid is never added, so this sends
        // the same start/end query to the same path as dialogs.
        return internalDialogsAtFirst(storyUuid, null, startIndex, endIndex)
    }


    /**
     * 从指定对话获取
     */
    suspend fun fetchDialogsFrom(
        storyUuid: String, openedDialogUuid: String?
    ): Flow<StoryDialogResponse> {
        // No indices are passed, so the -1 defaults apply: the query becomes start=-1&end=-1 plus
        // from_dialog_uuid when openedDialogUuid is non-empty, and only start=-1&end=-1 when it is
        // null or empty.
        return internalDialogsAtFirst(storyUuid, openedDialogUuid)
    }


    /**
     * 获取对话（内部使用）
     */
    private suspend fun internalDialogsAtFirst(
        storyUuid: String,
        openedDialogUuid: String?,
        startIndex: Int = -1,
        endIndex: Int = -1
    ): Flow<StoryDialogResponse> {
        // The builder is created first and the parameters are attached only at the return, through
        // withParams followed by get.
        val request = ImageUrlBuilder
            .buildRequest("/v10/story/$storyUuid/dialogs")

        val params = QueryParams().apply {
            // start and end are always sent, including the -1 defaults, so the server receives
            // them even when the caller gave no range.
            putInt("start", startIndex)
            putInt("end", endIndex)
            if (!openedDialogUuid.isNullOrEmpty()) {
                putString("from_dialog_uuid", openedDialogUuid)
            }
        }

        // Both public range variants end here and share StoryApiDialogsMapFlow with dialogs, so
        // all three produce the same response type.
        return StoryApiDialogsMapFlow(SkyHttpClient.executeRequest(request.withParams(params).get()))
    }

    // ==================== 评论 ====================

    /**
     * 添加评论
     */
    suspend fun addComment(
        storyUuid: String, replyCommentUuid: String?, text: String, image: ImageBean?
    ): Flow<CommentPayload> {
        val url = "/v10/story/$storyUuid/add_comment"
        // A null image maps to null; otherwise only the uuid, width and height of the ImageBean
        // are copied into an ImageInfo. The url carries storyUuid, while the reply target, text
        // and image are passed on to CommentApi.
        return CommentApi.addRichComment2(url, replyCommentUuid, text, image?.let { ImageInfo(it.uuid, it.width, it.height) })
    }


    /**
     * 获取作者说评论
     */
    suspend fun fetchAuthorSays(storyUuid: String): Flow<CommentReplies> {
        val request = ImageUrlBuilder
            .buildRequest("/v10/stories/$storyUuid/author_says_comment")
            .get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, CommentReplies::class.java) }
    }


    /**
     * 设置/取消作者说
     *
     * @param storyUuid 故事 UUID
     * @param commentUuid 评论 UUID
     * @param newAuthorSays 是否设置为作者说，true=设置，false=取消
     */
    suspend fun markAuthorSays(
        storyUuid: String, commentUuid: String, newAuthorSays: Boolean
    ): Flow<Unit> {
        // The comment uuid travels in a JSON body for both the set and the cancel request.
        val params = JsonRequestParams().apply {
            put("comment_uuid", commentUuid)
        }

        val request = ImageUrlBuilder
            .buildRequest("/v10/stories/$storyUuid/author_says_comment")
            .let {
                // The same path serves both operations and only the verb differs: PUT when
                // newAuthorSays is true, and a DELETE that still carries the JSON body, sent
                // through the generic request call, when it is false.
                if (newAuthorSays) {
                    it.put(params.toJSONString())  // 设置
                } else {
                    it.request(params.toJSONString(), "DELETE")  // 取消
                }
            }
        return MarkAuthorSaysFlow(SkyHttpClient.executeRequest(request))
    }


    /**
     * 获取评论详情（分页获取回复）
     *
     * @param storyUuid 故事 UUID
     * @param commentUuid 评论 UUID
     * @param cursor 回复列表的游标（分页）
     */
    suspend fun commentDetailPage(
        storyUuid: String, commentUuid: String, cursor: String?
    ): Flow<CommentThread> {
        val url = "/v10/stories/$storyUuid/comments/$commentUuid/reply_comments"

        val params = QueryParams().apply {
            // Same cursor rule as comments: a null or empty cursor asks for the first page of
            // replies.
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
        }

        val request = ImageUrlBuilder
            .buildRequest(url)
            .withParams(params)
            .get()

        // Both the story and the comment uuid are in the path, so only the cursor varies between
        // pages.
        return StoryApiCommentDetailMapFlow(SkyHttpClient.executeRequest(request))
    }


    /**
     * 删除评论
     */
    suspend fun removeComment(commentUuid: String): Flow<Unit> {
        val params = QueryParams().apply {
            putString("comment_uuid", commentUuid)
        }

        val request = ImageUrlBuilder
            .buildRequest("/v1/story/comment/remove")
            .withParams(params)
            .post()
        // comment_uuid goes as a query parameter on a POST to a v1 path, and the result is wrapped
        // in RemoveCommentFlow.
        return RemoveCommentFlow(SkyHttpClient.executeRequest(request))
    }


    /**
     * 评论点赞/取消点赞
     *
     * @param commentUuid 评论 UUID
     * @param liked 当前点赞状态，true=已点赞(要取消)，false=未点赞(要点赞)
     */
    suspend fun commentLike(commentUuid: String, liked: Boolean): Flow<LikeBean> {
        val params = QueryParams().apply {
            putString("comment_uuid", commentUuid)
        }

        // liked describes the current state, so true selects the unlike endpoint and false the
        // like endpoint; passing the desired state instead would send the opposite action.
        val url = if (liked) "/v1/story/comment/unlike" else "/v1/story/comment/like"

        val request = ImageUrlBuilder
            .buildRequest(url)
            .withParams(params)
            .post()
        return StoryApiCommentLikeMapFlow(SkyHttpClient.executeRequest(request))
    }

    // ==================== 故事操作 ====================


    /**
     * 记录阅读日志
     */
    suspend fun readLog(storyId: String, index: Int): Flow<Unit> {
        val params = QueryParams().apply {
            // index is sent as a query parameter on a POST, and the function returns Flow<Unit>,
            // so the caller gets no parsed body.
            putInt("index", index)
        }

        val request = ImageUrlBuilder
            .buildRequest("/v1/story/$storyId/read_log")
            .withParams(params)
            .post()
        return ReadLogFlow(SkyHttpClient.executeRequest(request))
    }


    /**
     * 获取长图
     */
    suspend fun longImage(storyUuid: String): Flow<ImageInfo> {
        val request = ImageUrlBuilder
            .buildRequest("/v2/story/$storyUuid/long_image")
            .get()
        // Parsed directly into ImageInfo, the same type addComment builds for its image.
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, ImageInfo::class.java) }
    }

    // ==================== 解锁 ====================

    /**
     * 请求解锁故事
     */
    suspend fun unlock(
        storyId: String, purchaseType: String?, permissionLockTrack: JSONObject?
    ): Flow<Unit> {
        val params = JsonRequestParams().apply {
            // unlock_method is put whether or not purchaseType is null, while
            // permission_lock_track is added only when it is non-null.
            put("unlock_method", purchaseType)
            if (permissionLockTrack != null) {
                put("permission_lock_track", permissionLockTrack)
            }
        }

        val request = ImageUrlBuilder
            .buildRequest("/v10/story/$storyId/unlock")
            .postJson(params.toJSONString())
        // The JSON body is posted with postJson and the result is wrapped in UnlockFlow, yielding
        // Flow<Unit>.
        return UnlockFlow(SkyHttpClient.executeRequest(request))
    }


    /**
     * 按产品解锁故事
     */
    suspend fun unlockedStory(
        storyUuid: String, productUuid: String?, permissionLockTrack: JSONObject?
    ): Flow<ApiResult<Unit>> {
        val params = JsonRequestParams().apply {
            // Unlike unlock, the story uuid travels in the JSON body, since the path names no
            // story; product_uuid is put even when it is null.
            put("story_uuid", storyUuid)
            put("product_uuid", productUuid)
            if (permissionLockTrack != null) {
                put("permission_lock_track", permissionLockTrack)
            }
        }

        val request = ImageUrlBuilder
            .buildRequest("/v10/user/unlocked_stories/batch")
            .postJson(params.toJSONString())
        // The result is wrapped as ApiResult<Unit>, unlike the plain Flow<Unit> that unlock
        // returns.
        return UnlockedStoryFlow(SkyHttpClient.executeRequest(request))
    }
    // ==================== 点赞 ====================

    /**
     * 故事点赞/取消点赞
     */
    suspend fun toggleLike(storyUuid: String, isLike: Boolean): Flow<LikeBean> {
        val params = QueryParams().apply {
            // isLike true sends status=0 and false sends status=1, so callers must follow this
            // mapping when choosing the argument.
            putInt("status", if (isLike) 0 else 1)
        }

        val request = ImageUrlBuilder
            .buildRequest("/v2/story/$storyUuid/update_like")
            .withParams(params)
            .post()
        return ToggleLikeFlow(SkyHttpClient.executeRequest(request))
    }

    // ==================== 故事抽奖 ====================

    /**
     * 故事分享抽奖
     */
    suspend fun shareLottery(storyUuid: String): Flow<ShareLottery> {
        // A POST with no parameters or body; only the story uuid in the path identifies the
        // target.
        val request = ImageUrlBuilder
            .buildRequest("/v2/story/$storyUuid/share_lottery")
            .post()
        return ShareLotteryFlow(SkyHttpClient.executeRequest(request))
    }
}
