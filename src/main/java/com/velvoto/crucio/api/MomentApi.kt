/*
 * Wraps the moment and comment endpoints as suspend calls, each following the same path: build a
 * request from ApiUrl, optionally attach parameters or a JSON body, pass it to
 * SkyHttpClient.fetch, and hand the result to a typed flow wrapper. The object holds no state of
 * its own, so calls are independent and may be made in any order. Paged reads take an optional
 * cursor, and toggle calls pick their endpoint suffix from a boolean argument.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.network.api.FeedTagPageFlow
import com.velvoto.crucio.network.api.FeedUserPageFlow
import kotlinx.serialization.json.encodeToJsonElement
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonHelpers
import unnamed.CommonUtils2
import unnamed.ImageBean
import unnamed.JsonHolder
import unnamed.JsonObjectBuilder2
import unnamed.MultipartRequestBuilder

object MomentApi {

    /**
     * The path is "/v4/moment/comment/{uuid}/del". It is the same request removeComment builds,
     * but the result is wrapped as CommentDeleteFlow.
     */
    suspend fun commentDelete(commentUuid: String): CommentDeleteFlow {
        // 请求
        val request = CommonUtils2.createRequestC("/v4/moment/comment/", commentUuid, "/del", ApiUrl.INSTANCE)

        // 解析
        return CommentDeleteFlow(SkyHttpClient.fetch(request))
    }

    suspend fun commentDetailPage(momentUuid: String, commentUuid: String, cursor: String?): MappedCommentFlow {
        // 请求
        val path = CommonUtils2.concat("/v10/moments/", momentUuid, "/comments/", commentUuid, "/reply_comments")
        val builder = ApiUrl.url(path)
        val params = MultipartRequestBuilder()
        // A null or empty cursor adds no cursor parameter, so the request asks for the first page.
        // A non-empty cursor, as returned by an earlier page, is passed through unchanged.
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        // The parameters are assigned before get() is called, so the request that get() builds
        // includes them.
        builder.params = params
        val request = builder.get()

        // 解析
        return MappedCommentFlow(SkyHttpClient.fetch(request))
    }

    suspend fun commentLike(commentUuid: String, isLiked: Boolean): MomentCommentLikeFlow {
        // 请求
        val path = CommonUtils2.concat("/v4/moment/comment/", commentUuid, if (isLiked) "/unlike" else "/like")
        val request = ApiUrl.url(path).post()

        // 解析
        return MomentCommentLikeFlow(SkyHttpClient.fetch(request))
    }

    suspend fun delete(momentUuid: String): MomentDeleteFlow {
        // 请求
        val request = CommonUtils2.createRequestC("/v4/moment/", momentUuid, "/del", ApiUrl.INSTANCE)

        // 解析
        return MomentDeleteFlow(SkyHttpClient.fetch(request))
    }

    suspend fun deleteMoments(momentUuids: Set<String>): MomentDeleteMapFlow {
        // 请求
        val momentUuidsText = buildString {
            // The UUIDs are joined in the set's iteration order, each followed by a comma. For
            // example, {"a","b"} gives "a,b,".
            momentUuids.forEach { momentUuid ->
                append(momentUuid)
                append(",")
            }
        }.removeSuffix(",")
        val params = CommonUtils2.createBuilderWithStrings("moment_uuids", momentUuidsText)
        val builder = ApiUrl.url("/v11/user/moments")
        builder.params = params
        val request = builder.delete()
        return MomentDeleteMapFlow(SkyHttpClient.fetch(request))
    }

    suspend fun feedTagPage(cursor: String?): FeedTagPageFlow {
        // 请求
        val params = MultipartRequestBuilder()
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        // This call shares "/v6/moment/feeds" with feedUserPage. Only this type value, "tag",
        // separates the two.
        params.addStringParam("type", "tag")
        val builder = ApiUrl.url("/v6/moment/feeds")
        builder.params = params
        val request = builder.get()

        // 解析
        return FeedTagPageFlow(SkyHttpClient.fetch(request))
    }

    suspend fun feedUserPage(cursor: String?): FeedUserPageFlow {
        // 请求
        val params = MultipartRequestBuilder()
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        // Same endpoint as feedTagPage, but with type "user".
        params.addStringParam("type", "user")
        val builder = ApiUrl.url("/v6/moment/feeds")
        builder.params = params
        val request = builder.get()

        // 解析
        return FeedUserPageFlow(SkyHttpClient.fetch(request))
    }

    suspend fun momentComments(momentUuid: String, cursor: String?): MomentCommentsFlow {
        // 请求
        val params = MultipartRequestBuilder()
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        // The path is built as "/v10/moments/{momentUuid}/comments". Only the optional cursor is
        // added as a parameter.
        val builder = CommonUtils2.createApiCall("/v10/moments/", momentUuid, "/comments", ApiUrl.INSTANCE)
        builder.params = params
        val request = builder.get()

        // 解析
        return MomentCommentsFlow(SkyHttpClient.fetch(request))
    }

    suspend fun momentLike(momentUuid: String, isLiked: Boolean): MomentLikeFlow {
        // 请求
        val path = CommonUtils2.concat("/v4/moment/", momentUuid, if (isLiked) "/unlike" else "/like")
        val request = ApiUrl.url(path).post()

        // 解析
        return MomentLikeFlow(SkyHttpClient.fetch(request))
    }

    suspend fun new(
        momentText: String?,
        tagNames: ArrayList<String>?,
        storyUuid: String?,
        aiCharacterUuid: String?,
        images: ArrayList<ImageBean>?,
        visibilityScope: String
    ): MomentNewFlow {
        // 请求
        val url = ApiUrl.url("/v6/moment/new")
        val json = JsonObjectBuilder2().apply {
            // Tags, images, text, story and character fields are left out of the JSON entirely
            // when they are null or empty, rather than sent as empty values.
            if (!tagNames.isNullOrEmpty() && tagNames != null) {
                put("tag_names", JsonHolder.json.encodeToJsonElement(tagNames))
            }
            if (!images.isNullOrEmpty() && images != null) {
                put("images", JsonHolder.json.encodeToJsonElement(images))
            }
            if (!momentText.isNullOrEmpty()) {
                putString("text", momentText)
            }
            if (!storyUuid.isNullOrEmpty()) {
                putString("story_uuid", storyUuid)
            }
            if (!aiCharacterUuid.isNullOrEmpty()) {
                putString("ai_character_uuid", aiCharacterUuid)
            }
            // visibility_scope is the only field that is always written, because it is non-null.
            putString("visibility_scope", visibilityScope)
        }
        // The built object is serialized to a JSON string and sent as the POST body.
        val request = url.request(json.toString(), "POST")

        // 解析
        return MomentNewFlow(SkyHttpClient.fetch(request))
    }

    suspend fun relatedStories(): MomentRelatedStoriesFlow {
        // 请求
        val request = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v6/moment/related_stories")

        // 解析
        return MomentRelatedStoriesFlow(SkyHttpClient.fetch(request))
    }

    suspend fun removeComment(commentUuid: String): CommentRemovalFlow {
        // 请求
        val request = CommonUtils2.createRequestC("/v4/moment/comment/", commentUuid, "/del", ApiUrl.INSTANCE)

        // 解析
        return CommentRemovalFlow(SkyHttpClient.fetch(request))
    }

    suspend fun sticky(momentUuid: String, isSticky: Boolean): StickyMapFlow {
        // 请求
        val path = CommonUtils2.concat("/v10/moment/", momentUuid, if (isSticky) "/sticky_on_top" else "/unstick")
        val request = ApiUrl.url(path).post()

        // 解析
        return StickyMapFlow(SkyHttpClient.fetch(request))
    }

    suspend fun stickyComment(commentUuid: String, isSticky: Boolean): StickyCommentFlow {
        // 请求
        val path = CommonUtils2.concat("/v10/moment/comment/", commentUuid, if (isSticky) "/sticky_on_top" else "/unstick")
        val request = ApiUrl.url(path).post()

        // 解析
        return StickyCommentFlow(SkyHttpClient.fetch(request))
    }
}
