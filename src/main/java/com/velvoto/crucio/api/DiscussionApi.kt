/*
 * Builds the requests for the discussion endpoints: paged comment and reply listings, deletions,
 * and like toggles. Each method builds a path relative to ApiUrl and makes a GET, DELETE or PUT
 * request from it. It then hands the request to SkyHttpClient.call and wraps the returned response
 * flow in a flow class specific to that method.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonHelpers
import unnamed.CommonUtils2

object DiscussionApi {

    suspend fun comments2(collectionId: String, cursor: String?): DiscussionCommentsFlow {
        val params = CommonUtils2.createEmptyBuilder(null)
        // Null and empty cursors both send no cursor parameter, so only a non-empty cursor reaches
        // the query.
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }

        val path = CommonUtils2.createApiCall("/v10/collection_discussions/", collectionId, "/comments", ApiUrl.INSTANCE)

        // The query params are attached before get() creates the request.
        path.params = params

        val request = path.get()
        val flow = SkyHttpClient.call(request)
        return DiscussionCommentsFlow(flow)
    }


    suspend fun commentDetailPage(collectionId: String, commentUuid: String, cursor: String?): ReplyCommentsFlow {
        val queryParams = CommonUtils2.createEmptyBuilder(null)
        if (!cursor.isNullOrEmpty()) {
            queryParams.addStringParam("cursor", cursor)
        }

        val url = CommonHelpers.concat5Strings("/v10/collection_discussions/", collectionId, "/comments/", commentUuid, "/reply_comments")

        val method = ApiUrl.buildUri(url)
        method.params = queryParams

        val request = method.get()
        val flow = SkyHttpClient.call(request)
        return ReplyCommentsFlow(flow)
    }


    suspend fun remove(discussionUuid: String): DiscussionRemoveFlow {
        val path = "/v9/discussion/$discussionUuid"

        val uri = ApiUrl.buildUri(path)
        // Deletion uses the DELETE method with a null body argument.
        val request = uri.request(null, "DELETE")
        val flow = SkyHttpClient.call(request)
        return DiscussionRemoveFlow(flow)
    }


    suspend fun removeComment(commentUuid: String): MappedFlow8 {
        val path = "/v9/discussion/comment/$commentUuid"

        val uri = ApiUrl.buildUri(path)
        val request = uri.request(null, "DELETE")
        val flow = SkyHttpClient.call(request)
        return MappedFlow8(flow)
    }


    suspend fun toggleLike(discussionUuid: String, isLiked: Boolean): MappedResponseFlow3 {
        // The flag is the current state, so the call inverts it: isLiked true with uuid d1 gives
        // /v9/discussion/d1/undo_like, and false gives /v9/discussion/d1/like.
        val uriSuffix = if (isLiked) "/undo_like" else "/like"
        val fullPath = "/v9/discussion/$discussionUuid$uriSuffix"

        val uri = ApiUrl.buildUri(fullPath)
        val request = uri.request(null, "PUT")
        val flow = SkyHttpClient.call(request)
        return MappedResponseFlow3(flow)
    }


    suspend fun commentLike(commentUuid: String, isLiked: Boolean): CommentLikeMapFlow {
        // Same inversion as toggleLike, but on the comment path: isLiked false with uuid c7 gives
        // /v9/discussion/comment/c7/like.
        val fullPath = if (isLiked) "/v9/discussion/comment/$commentUuid/undo_like" else "/v9/discussion/comment/$commentUuid/like"

        val uri = ApiUrl.buildUri(fullPath)
        val request = uri.request(null, "PUT")
        val flow = SkyHttpClient.call(request)
        return CommentLikeMapFlow(flow)
    }
}
