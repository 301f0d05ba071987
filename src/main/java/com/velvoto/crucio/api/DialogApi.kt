/*
 * Every function here builds a request from a versioned path with ApiUrl.buildUri, sends it
 * through SkyHttpClient.execute, and wraps the returned flow in a result type specific to that
 * call. Parameters reach the request in two ways: a MultipartRequestBuilder assigned to
 * builder.params, or a JSON string handed to requestBody together with the HTTP method name. The
 * object keeps no state, so the calls are independent and can be made in any order.
 */
package com.velvoto.crucio.api

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonObjectBuilder2
import unnamed.MultipartRequestBuilder

object DialogApi {
    suspend fun checkEditDialog(uuid: String): CheckEditableFlow {
        val request = ApiUrl.buildUri("/v11/stories/dialogs/$uuid/editable").get()
        val flow = SkyHttpClient.execute(request)
        return CheckEditableFlow(flow)
    }

    suspend fun commentsPage(uuid: String, filterUuid: String, cursor: String?): CommentsPageMapFlow {
        val params = MultipartRequestBuilder()
        // The cursor is added only when it is non-null and non-empty, so a null or "" cursor asks
        // for the first page; the filter parameter is sent on every call.
        if (!cursor.isNullOrEmpty()) {
            params.addString("cursor", cursor)
        }
        params.addString("filter", filterUuid)
        val builder = ApiUrl.buildUri("/v1/dialog/$uuid/comments")
        builder.params = params
        val request = builder.get()
        val flow = SkyHttpClient.execute(request)
        return CommentsPageMapFlow(flow)
    }

    suspend fun editDialog(uuid: String, text: String): DialogEditFlow {
        val builder = JsonObjectBuilder2()
        builder.putString("text", text)
        // The JSON body is passed to requestBody as a string, with "PATCH" given explicitly as the
        // method.
        val request = ApiUrl.buildUri("/v11/stories/dialogs/${uuid}").requestBody(builder.toString(), "PATCH")
        val flow = SkyHttpClient.execute(request)
        return DialogEditFlow(flow)
    }

    suspend fun grabRedPacket(dialogUuid: String, redPacketUuid: String): GrabRedPacketFlow<unnamed.GrabRedPacketResponse> {
        // The body holds the single key red_packet_uuid, while the dialog uuid travels in the
        // path.
        val requestBody = buildJsonObject {
            put("red_packet_uuid", redPacketUuid)
        }.toString()

        val request = ApiUrl.buildUri("/v4/dialog/$dialogUuid/grab_red_packet")
            .requestBody(requestBody, "POST")
        val flow = SkyHttpClient.execute(request)

        return GrabRedPacketFlow(flow)
    }

    suspend fun redPacketLog(dialogUuid: String, cursor: String?): RedPacketLogFlow {
        val params = MultipartRequestBuilder()
        // As in commentsPage, a null or empty cursor is left out and no other parameter is sent.
        if (!cursor.isNullOrEmpty()) {
            params.addString("cursor", cursor)
        }
        val builder = ApiUrl.buildUri("/v4/dialog/$dialogUuid/red_packet_log")
        builder.params = params
        val request = builder.get()
        val flow = SkyHttpClient.execute(request)
        return RedPacketLogFlow(flow)
    }

    suspend fun redPacketShareComplete(dialogUuid: String, redPacketUuid: String): RedPacketShareFlow {
        val requestBody = buildJsonObject {
            put("red_packet_uuid", redPacketUuid)
        }.toString()

        val request = ApiUrl.buildUri("/v4/dialog/$dialogUuid/red_packet_share_complete")
            .requestBody(requestBody, "POST")
        val flow = SkyHttpClient.execute(request)

        return RedPacketShareFlow(flow)
    }

    // 移除评论
    suspend fun removeComment(uuid: String): DialogRemoveCommentFlow {
        val params = MultipartRequestBuilder()
        // The comment uuid is sent as a parameter rather than in the path.
        params.addString("comment_uuid", uuid)
        val builder = ApiUrl.buildUri("/v1/dialog/comment/remove")
        builder.params = params
        val request = builder.post()
        val flow = SkyHttpClient.execute(request)
        return DialogRemoveCommentFlow(flow)
    }

    // 点赞
    suspend fun toggleLike(uuid: String, like: Boolean): ToggleLikeFlow {
        // A true like flag selects the unlike endpoint, so like = true with uuid "a" posts to
        // "/v1/dialog/a/unlike", and like = false posts to "/v1/dialog/a/like".
        val request = ApiUrl.buildUri("/v1/dialog/" + uuid + (if (like) "/unlike" else "/like")).post()
        val flow = SkyHttpClient.execute(request)
        return ToggleLikeFlow(flow)
    }

    // 点赞评论
    suspend fun toggleLikeComment(uuid: String, like: Boolean): ToggleLikeCommentMapFlow {
        val params = MultipartRequestBuilder()
        params.addString("comment_uuid", uuid)
        // Like toggleLike, a true like flag selects the unlike path, but here the comment uuid
        // goes in the comment_uuid parameter instead of the path.
        val builder = ApiUrl.buildUri(if (like) "/v1/dialog/comment/unlike" else "/v1/dialog/comment/like")
        builder.params = params
        val request = builder.post()
        val flow = SkyHttpClient.execute(request)
        return ToggleLikeCommentMapFlow(flow)
    }
}
