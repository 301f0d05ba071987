/*
 * Builds and sends the story screen's HTTP requests. Each suspend function builds a path through
 * ApiUrl and adds form or query parameters through MultipartRequestBuilder, or a JSON body. It
 * builds a GET, a POST or a request with a named method, then passes the flow from SkyHttpClient
 * to a wrapper type that parses it. concurrentItems and concurrentRoles parse their own responses,
 * and changeVipBackgroundImage builds its own flow from a fixed chain of steps. AuthStore is the
 * only shared state this code touches, and only that last function writes to it.
 */
package com.velvoto.crucio.api

import android.graphics.Bitmap
import android.net.Uri
import app.storage.AppStorage
import com.velvoto.crucio.App
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.serialization.json.JsonElement
import unnamed.SimpleRole
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import unnamed.BitmapSaver
import unnamed.LocalImageBean
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonObjectBuilder2
import unnamed.MultipartRequestBuilder

/**
 * The object has no fields, so every call builds a fresh request and calls do not affect one
 * another.
 */
object StoryApi {

    /**
     * 故事详情
     */
    suspend fun basis(storyUuid: String, utmSourceSessionUuid: String?): StoryBasisFlow {
        // utm_source_session_uuid is sent only when non-null and non-empty. Null and "" both
        // produce a request with no parameters.
        val requestParams = MultipartRequestBuilder()
        if (!utmSourceSessionUuid.isNullOrEmpty()) {
            requestParams.addStringParam("utm_source_session_uuid", utmSourceSessionUuid)
        }
        val apiCall = ApiUrl.createApiCall("/v10/story/$storyUuid/basis")
        apiCall.params = requestParams
        val request = apiCall.buildGet()
        return StoryBasisFlow(SkyHttpClient.execute(request))
    }

    /**
     * 绿色章节的故事详情，与 basis 同样解析
     */
    // Path not in the tree: follows its siblings' convention.
    suspend fun greenStoryBasis(storyUuid: String): StoryBasisFlow {
        // Parsed by the same StoryBasisFlow as basis, but this request never carries a utm session
        // parameter.
        val apiCall = ApiUrl.createApiCall("/v10/story/$storyUuid/green_basis")
        val request = apiCall.buildGet()
        return StoryBasisFlow(SkyHttpClient.execute(request))
    }

    /**
     * 故事下的相关评论
     */
    suspend fun comments2(storyUuid: String, cursor: String?): StoryCommentsFlow {
        // A null or empty cursor sends no cursor parameter at all, which is the request for the
        // first page.
        val requestParams = MultipartRequestBuilder()
        if (!cursor.isNullOrEmpty()) {
            requestParams.addStringParam("cursor", cursor)
        }
        val apiCall = ApiUrl.createApiCall("/v10/stories/$storyUuid/comments")
        apiCall.params = requestParams
        val request = apiCall.buildGet()
        return StoryCommentsFlow(SkyHttpClient.execute(request))
    }

    /**
     * 故事详情的评论里，获取单个评论的回复列表
     */
    suspend fun commentDetailPage(storyUuid: String, commentUuid: String, cursor: String?): CommentDetailPageFlow {
        // The cursor is handled as in comments2; only the path differs, and it is scoped to one
        // comment of one story.
        val path = "/v10/stories/" + storyUuid + "/comments/" + commentUuid + "/reply_comments"
        val apiCall = ApiUrl.createApiCall(path)
        val requestParams = MultipartRequestBuilder()
        if (!cursor.isNullOrEmpty()) {
            requestParams.addStringParam("cursor", cursor)
        }
        apiCall.params = requestParams
        val request = apiCall.buildGet()
        return CommentDetailPageFlow(SkyHttpClient.execute(request))
    }

    /**
     * 故事评论点赞/取消赞
     */
    suspend fun commentLike(commentUuid: String, isLiked: Boolean): CommentLikeFlow {
        val requestParams = MultipartRequestBuilder()
        requestParams.addStringParam("comment_uuid", commentUuid)
        // isLiked is the comment's current state, so the call flips it: true posts to unlike,
        // false posts to like.
        val path = if (isLiked) "/v1/story/comment/unlike" else "/v1/story/comment/like"
        val apiCall = ApiUrl.createApiCall(path)
        apiCall.params = requestParams
        val request = apiCall.buildPost()
        return CommentLikeFlow(SkyHttpClient.execute(request))
    }

    /**
     * story 评论删除
     */
    suspend fun removeComment(commentUuid: String): StoryRemoveCommentFlow {
        // comment_uuid travels as a form parameter of the POST, not in the path.
        val requestParams = MultipartRequestBuilder()
        requestParams.addStringParam("comment_uuid", commentUuid)
        val apiCall = ApiUrl.createApiCall("/v1/story/comment/remove")
        apiCall.params = requestParams
        val request = apiCall.buildPost()
        return StoryRemoveCommentFlow(SkyHttpClient.execute(request))
    }

    /**
     * 获取author says 评论
     */
    suspend fun fetchAuthorSays(storyUuid: String): AuthorSaysFlow2 {
        val request = ApiUrl.createApiCall("/v10/stories/$storyUuid/author_says_comment").buildGet()
        return AuthorSaysFlow2(SkyHttpClient.execute(request))
    }

    /**
     * 添加/删除 author says 评论
     */
    suspend fun markAuthorSays(storyUuid: String, commentUuid: String, isTranslateComment: Boolean): MarkAuthorSaysFlow {
        val requestBody = JsonObjectBuilder2()
        requestBody.putString("comment_uuid", commentUuid)
        val apiCall = ApiUrl.createApiCall("/v10/stories/$storyUuid/author_says_comment")
        // Both branches send the same JSON body, {"comment_uuid": ...}, to the same path. true
        // uses PUT to add the author-says mark, false uses DELETE to remove it.
        val request = if (isTranslateComment) {
            apiCall.buildBody(requestBody.toString(), "PUT")
        } else {
            apiCall.buildBody(requestBody.toString(), "DELETE")
        }
        return MarkAuthorSaysFlow(SkyHttpClient.execute(request))
    }

    /**
     * 故事解锁
     */
    suspend fun unlock(storyUuid: String, unlockMethod: String, permissionLockTrack: JsonObject?): UnlockFlow {
        // isNullOrEmpty treats the JsonObject as a map, so permission_lock_track is left out both
        // when it is null and when it is {}. An object with at least one key is embedded as is.
        val requestBody = buildJsonObject {
            put("unlock_method", JsonPrimitive(unlockMethod))
            if (!permissionLockTrack.isNullOrEmpty()) {
                put("permission_lock_track", permissionLockTrack)
            }
        }
        val request = ApiUrl.createApiCall("/v10/story/$storyUuid/unlock")
            .buildBody(requestBody.toString(), "POST")
        return UnlockFlow(SkyHttpClient.execute(request))
    }

    /**
     * 获取对话故事列表
     */
    suspend fun dialogs(storyUuid: String, start: Int, end: Int): StoryDialogsFlow {
        val requestParams = MultipartRequestBuilder()
        // Both bounds are always sent as integer form parameters, with no check that start is at
        // most end.
        requestParams.addIntParam("start", start)
        requestParams.addIntParam("end", end)
        val apiCall = ApiUrl.createApiCall("/v10/story/$storyUuid/dialogs")
        apiCall.params = requestParams
        val request = apiCall.buildGet()
        return StoryDialogsFlow(SkyHttpClient.execute(request))
    }

    /**
     * 获取对话列表，可指定起始对话
     */
    suspend fun internalDialogsAtFirst(storyUuid: String, childStoryUuid: String?, start: Int, end: Int): InternalDialogsAtFirstFlow.InternalDialogsAtFirstFlow {
        // Same endpoint as dialogs. With a null or empty childStoryUuid the request matches
        // dialogs exactly, but the response is parsed by a different wrapper. Otherwise
        // from_dialog_uuid asks for the list to start at that dialog.
        val apiCall = ApiUrl.createApiCall("/v10/story/$storyUuid/dialogs")
        val requestParams = MultipartRequestBuilder()
        requestParams.addIntParam("start", start)
        requestParams.addIntParam("end", end)
        if (!childStoryUuid.isNullOrEmpty()) {
            requestParams.addStringParam("from_dialog_uuid", childStoryUuid)
        }
        apiCall.params = requestParams
        val request = apiCall.buildGet()
        return InternalDialogsAtFirstFlow.InternalDialogsAtFirstFlow(SkyHttpClient.execute(request))
    }

    /**
     * 故事浏览进度记录
     */
    suspend fun readLog(storyUuid: String, dialogIndex: Int): ReadLogFlowMapper {
        val requestParams = MultipartRequestBuilder()
        // The server receives the position under the name index, posted to the story's read_log
        // path.
        requestParams.addIntParam("index", dialogIndex)
        val apiCall = ApiUrl.createApiCall("/v1/story/$storyUuid/read_log")
        apiCall.params = requestParams
        val request = apiCall.buildPost()
        return ReadLogFlowMapper(SkyHttpClient.execute(request))
    }

    /**
     * 点赞或取消点赞
     */
    suspend fun toggleLike(storyUuid: String, isLiked: Boolean): ToggleLikeFlow {
        // status is the opposite of the current state: already liked (true) sends 0, not yet liked
        // sends 1.
        val status = if (isLiked) 0 else 1
        val requestParams = MultipartRequestBuilder()
        requestParams.addIntParam("status", status)
        val apiCall = ApiUrl.createApiCall("/v2/story/$storyUuid/update_like")
        apiCall.params = requestParams
        val request = apiCall.buildPost()
        return ToggleLikeFlow(SkyHttpClient.execute(request))
    }

    /**
     * 来源故事的相关故事列表
     * @param storyUuid 故事 uuid
     */
    suspend fun relativeStory(storyUuid: String): RelativeStoryFlow {
        // Only the story uuid goes into the path; no parameters are attached.
        val request = ApiUrl.createApiCall("/v8/story/$storyUuid/relative_story").buildGet()
        return RelativeStoryFlow(SkyHttpClient.execute(request))
    }

    /**
     * ai 聊天
     */
    suspend fun aiChat(storyUuid: String, requestBody: JsonObjectBuilder2): AiChatFlow {
        // The caller fills in the whole body. It is only turned into text with toString and
        // POSTed, with no fields added here.
        val request = ApiUrl.createApiCall("/v13/stories/$storyUuid/ai-chat")
            .buildBody(requestBody.toString(), "POST")
        return AiChatFlow(SkyHttpClient.execute(request))
    }

    /**
     * 获取批量解锁商品
     */
    suspend fun batchUnlockingProduct(storyUuid: String): BatchUnlockingProductFlow {
        // A plain GET with no parameters; parsing is left to BatchUnlockingProductFlow.
        val request = ApiUrl.createApiCall("/v10/stories/$storyUuid/batch_unlock_products").buildGet()
        return BatchUnlockingProductFlow(SkyHttpClient.execute(request))
    }

    /**
     * 故事页并发加载的条目（与角色穿插显示）
     */
    // Path not in the tree: follows its siblings' convention.
    suspend fun concurrentItems(storyUuid: String): Flow<List<Any>> {
        val request = ApiUrl.createApiCall("/v10/stories/$storyUuid/concurrent_items").buildGet()
        // Each response from the HTTP flow is mapped here. The items stay raw JsonElement values,
        // exposed as List<Any>, for the caller to tell apart. Null data throws
        // ApiResponseException carrying the server's code and message, and that ends the flow.
        return SkyHttpClient.execute(request).map {
            val response = it.toApiResponse<List<JsonElement>>()
            response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        }
    }

    /**
     * 故事页并发加载的一组角色
     * @param group 角色分组（1 或 2）
     */
    // Path not in the tree: follows its siblings' convention.
    suspend fun concurrentRoles(storyUuid: String, group: Int): Flow<List<SimpleRole>> {
        val requestParams = MultipartRequestBuilder()
        // group is sent as an integer form parameter just as given. Null data is handled the same
        // way as in concurrentItems, but the items are decoded as SimpleRole.
        requestParams.addIntParam("group", group)
        val apiCall = ApiUrl.createApiCall("/v10/stories/$storyUuid/roles")
        apiCall.params = requestParams
        return SkyHttpClient.execute(apiCall.buildGet()).map {
            val response = it.toApiResponse<List<SimpleRole>>()
            response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        }
    }

    /**
     * 推荐故事列表
     */
    suspend fun recommendStories(storyUuid: String, count: Int): StoryRecommendFlow {
        val requestParams = MultipartRequestBuilder()
        // count is a GET parameter; the recommendation path is keyed by the source story.
        requestParams.addIntParam("count", count)
        val apiCall = ApiUrl.createApiCall("/v10/story/$storyUuid/recommend_stories")
        apiCall.params = requestParams
        val request = apiCall.buildGet()
        return StoryRecommendFlow(SkyHttpClient.execute(request))
    }

    /**
     * 用商品解锁故事
     */
    suspend fun unlockedStory(storyUuid: String, productUuid: String, trackJsonObject: JsonObject?): UnlockedStoryFlow {
        // story_uuid goes in the body because the batch path carries no story id. Unlike unlock, a
        // non-null but empty track object is still put under permission_lock_track.
        val requestBody = buildJsonObject {
            put("story_uuid", JsonPrimitive(storyUuid))
            put("product_uuid", JsonPrimitive(productUuid))
            trackJsonObject?.let { put("permission_lock_track", it) }
        }
        val request = ApiUrl.createApiCall("/v10/user/unlocked_stories/batch")
            .buildBody(requestBody.toString(), "POST")
        return UnlockedStoryFlow(SkyHttpClient.execute(request))
    }

    /**
     * 更换VIP阅读背景图: the picture is limited to 1080 px wide, saved as a JPEG at quality 90 and
     * uploaded; its uuid then becomes the user's story background (customize_story_background_image).
     * Once the server accepts it the uuid is written to the stored profile setting, which the
     * IMAGE colour style reads, and emitted.
     */
    suspend fun changeVipBackgroundImage(uri: Uri): Flow<String> = flow {
        // single() needs exactly one emission from the loader. It throws if the loader emits
        // nothing or more than one bitmap, so the upload never starts.
        val bitmap = FlowBitmap.loadBitmap(App.getContext(), uri).single()
        // Each ensureActive stops between steps once the caller is cancelled, so no file is
        // written and no upload starts after that.
        currentCoroutineContext().ensureActive()
        // The emitted pair's first element is the bitmap used from here on. Its width and height,
        // not the original picture's, are the ones reported with the upload.
        val limitWidthBitmap = FlowBitmap.limitWidth(bitmap, 1080).single().first
        currentCoroutineContext().ensureActive()
        // Each call gets a new upload file path in the external image cache, and the JPEG written
        // there is what gets uploaded.
        val uploadFile = BitmapSaver.save(
            limitWidthBitmap,
            Bitmap.CompressFormat.JPEG,
            90,
            AppStorage.ExternalCache.ImageCache.createUploadFile().absolutePath
        )
        currentCoroutineContext().ensureActive()
        // requireNotNull throws IllegalArgumentException if uploadImage gives null instead of a
        // flow. single() then needs exactly one uploaded image back.
        val image = requireNotNull(
            ResourceApi.uploadImage(LocalImageBean(uploadFile.absolutePath, limitWidthBitmap.width, limitWidthBitmap.height))
        ).single()
        currentCoroutineContext().ensureActive()
        // A failure code throws here, before anything is stored.
        ProfileApi.updateStoryBackgroundImage(image.uuid).collect(ApiResponseCollector30(FlowCollector { }))
        val authStore = AuthStore.getInstance()
        // copy keeps every other profile setting and replaces only backgroundImageUuid. This write
        // runs only after the server call above has returned.
        authStore.updateProfileSetting(authStore.profileSetting.copy(backgroundImageUuid = image.uuid))
        // The flow emits exactly once, with the new uuid, so callers can use single() on it.
        emit(image.uuid)
    }
}
