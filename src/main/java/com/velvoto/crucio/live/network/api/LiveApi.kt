/*
 * Collects the live-streaming HTTP calls into one object: each method builds a request on SkyStack
 * from a path under /v12, with optional QueryParams in the URL or a JsonRequestParams body, hands
 * it to SkyHttpClient.execute and maps each emitted response into a typed model, a Boolean, a Long
 * or Unit. Most methods call execute as soon as they run and return the mapped flow. Four wrap
 * their whole body in a flow builder, so building and executing happen again on every collection.
 * Paged reads add an opaque cursor only when it is non-empty, so a null or empty cursor leaves it
 * out of the query. The object keeps no state of its own, and viewerStreamRemoved is the one
 * method that also touches the RTC engine before its request.
 */
package com.velvoto.crucio.live.network.api

import com.velvoto.crucio.live.rtc2.Rtc2Engine
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.QueryParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.velvoto.crucio.api.base.ApiUrl as SkyStack
import com.velvoto.crucio.api.build
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.api.patch
import com.velvoto.crucio.api.post
import com.velvoto.crucio.api.query
import li.etc.skyhttpclient.SkyHttpClient
import nb.AdminListResponse
import nb.BoxModel
import nb.CoLiveRequestPage
import nb.CoLiveStatus
import nb.CommentBlockedResult
import com.velvoto.crucio.live.ui.effect.component.Gift
import model.ImageItem
import nb.LiveBanner
import nb.LivePKStatus
import app.room.Channel as LiveRoom
import app.room.LiveSession
import nb.LiveSessionPage
import nb.OnlineUserPage
import nb.RankResponse
import nb.RoomJoinInfo
import unnamed.SearchResponse
import rb.GiftTaskRecord
import rb.GiftWallPage
import livemodel.CoInvitationInfo
import sb.GiftProduct
import app.room2.RoomComposite as LiveComposite
import livemodel.LiveRoomComposite
import livemodel.LiveSeat
import bill.BillResponse
import billing.KeyProductResult
import kotlinx.coroutines.delay
import models.HonorResponse

/**
 * Stateless singleton with no try/catch anywhere, so any failure reaches the caller through the
 * flow that SkyHttpClient returns.
 */
object LiveApi {
    /**
     * The path sits under /v12/user/live rather than /v12/live, and the body is decoded as
     * CoLiveStatus; getRoomPermission is the room counterpart.
     */
    suspend fun getSessionPermission(sessionUuid: String): Flow<CoLiveStatus> {
        val request = SkyStack.url("/v12/user/live/sessions/$sessionUuid/permission").build()
        return SkyHttpClient.execute(request).map { response ->
            val responseBody = response.getResponseObject<CoLiveStatus>()
            responseBody
        }
    }

    /**
     * Looks a session up by user UUID instead of session UUID, and decodes the same LiveComposite
     * type that getLiveSession and createLiveSession return.
     */
    suspend fun getUserLiveSession(userUuid: String): Flow<LiveComposite> {
        val request = SkyStack.url("/v12/users/$userUuid/live/session").build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<LiveComposite>() }
    }

    /**
     * No parameters and no cursor: the whole list of boxes arrives in one response.
     */
    suspend fun giftBoxes(): Flow<List<BoxModel>> {
        val request = SkyStack
            .url("/v12/live/gift-boxes")
            .build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<List<BoxModel>>() }
    }

    /**
     * Like giftBoxes, a single unpaged list, here of individual gifts.
     */
    suspend fun gifts(): Flow<List<Gift>> {
        val request = SkyStack
            .url("/v12/live/gifts")
            .build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<List<Gift>>() }
    }


    /**
     * Sends the host's answer to a viewer's co-live request as a PATCH of that request's status,
     * where true becomes "accepted" and false becomes "rejected". The body is serialised with
     * toString(), and the reply is read as Unit, so nothing but completion reaches the caller.
     */
    @Suppress("SameParameterValue")
    suspend fun hostAcceptCoLiveRequest(liveRequestUuid: String, isAccepted: Boolean): Flow<Unit> {
        val request = SkyStack
            .url("/v12/live/co-live/requests/$liveRequestUuid/status")
            .patch(
                JsonRequestParams().apply {
                    put("status", if (isAccepted) "accepted" else "rejected")
                }.toString()
            )
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * Sets whether a user may comment in a session by PATCHing comment_blocked on the session's
     * user resource. Because this is built with flow { }, the request is created and executed on
     * each collection. The emitted Boolean is the comment_blocked value read back from the
     * response, not the argument passed in.
     */
    suspend fun hostCommentBlocked(sessionUuid: String, userUuid: String, commentBlocked: Boolean): Flow<Boolean> = flow {
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/users/$userUuid")
            .patch(
                JsonRequestParams().apply {
                    put("comment_blocked", commentBlocked)
                }.toString()
            )
        val response = SkyHttpClient.execute(request)
        emitAll(response.map {
            // The body is parsed as a generic JSON object instead of a model, so that one field
            // can be read from it.
            val body = it.getResponseBody<JsonRequestParams>()
            body.getBooleanValue("comment_blocked")
        })
    }

    /**
     * Both UUIDs go in the POST body, not in the path; the invitation itself is not returned, only
     * Unit.
     */
    suspend fun hostCreateCoLiveInvite(sessionUuid: String, toUserUuid: String): Flow<Unit> {
        val request = SkyStack
            .url("/v12/live/co-live/invitations")
            .post(
                JsonRequestParams().apply {
                    put("session_uuid", sessionUuid)
                    put("to_user_uuid", toUserUuid)
                }.toString()
            )
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * Same PATCH target as hostCommentBlocked but with the stream_banned key; each of the two
     * calls sends only its own field, so one does not overwrite the other's key.
     */
    suspend fun hostStreamBaned(sessionUuid: String, userUuid: String, streamBaned: Boolean): Flow<Boolean> = flow {
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/users/$userUuid")
            .patch(
                JsonRequestParams().apply {
                    put("stream_banned", streamBaned)
                }.toString()
            )
        val response = SkyHttpClient.execute(request)
        // As in hostCommentBlocked, the body is read as a JSON object and only stream_banned is
        // taken from it.
        emitAll(response.map {
            val body = it.getResponseBody<JsonRequestParams>()
            body.getBooleanValue("stream_banned")
        })
    }

    /**
     * DELETE on another user's streamer entry in the session. viewerStreamRemoved removes the
     * caller via streamers/me and stops local capture first.
     */
    suspend fun hostStreamRemoved(sessionUuid: String, userUuid: String): Flow<Unit> {
        val request = SkyStack.url("/v12/live/sessions/$sessionUuid/streamers/$userUuid").delete(null)
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * Pages through a session's leaderboard. The cursor is added only when non-empty and count
     * only when non-null, so with both left out the query is empty. streamerLeaderboardUserPage
     * builds the same session path but also sends period_type.
     */
    suspend fun leaderboardUserPage(sessionUuid: String, cursor: String?, count: Int? = null): Flow<RankResponse> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
            if (count != null) {
                putInt("count", count)
            }
        }
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/leaderboard-users")
            .query(params)
            .build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<RankResponse>() }
    }

    /**
     * Posts an account and amount to the Alipay withdrawal endpoint of the wallet named by
     * category. amount is sent unchanged as a Long, with no unit conversion here.
     */
    suspend fun liveAlipayWithdraw(category: String, amount: Long, account: String): Flow<Unit> {
        val params = JsonRequestParams().apply {
            put("account", account)
            put("amount", amount)
        }.toJSONString()
        val request = SkyStack
            .url("/v12/wallets/$category/alipay-withdraw")
            .post(params)
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * The response body is decoded as a bare Long, not as an object that holds the balance.
     */
    @Suppress("SameParameterValue")
    suspend fun liveBalance(category: String): Flow<Long> {
        val request = SkyStack.url("/v12/wallets/$category/balance").build()
        return SkyHttpClient.execute(request).map { it.getResponseBody<Long>() }
    }

    /**
     * Sends only the cursor, with no count or other filter, against the bills of the wallet named
     * by category.
     */
    suspend fun liveBills(cursor: String?, category: String): Flow<BillResponse> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
        }
        val request = SkyStack.url("/v12/wallets/$category/bills").query(params).build()
        return SkyHttpClient.execute(request).map { response ->
            val responseObject = response.getResponseObject<BillResponse>()
            responseObject
        }
    }

    /**
     * Products for one wallet category, decoded as KeyProductResult. products() below reads
     * /v12/wallets/products without a category and decodes a list of GiftProduct instead.
     */
    suspend fun liveProducts(category: String): Flow<KeyProductResult> {
        val request = SkyStack.url("/v12/wallets/$category/products").build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<KeyProductResult>() }
    }

    /**
     * Posts session_uuid, duration and start_time exactly as passed; nothing is converted or
     * checked here, and the reply is read as Unit.
     */
    suspend fun liveStats(sessionUuid: String, duration: Long, startTime: Long): Flow<Unit> {
        val params = JsonRequestParams().apply {
            put("session_uuid", sessionUuid)
            put("duration", duration)
            put("start_time", startTime)
        }
        val request = SkyStack
            .url("/v12/live/stats")
            .post(params.toJSONString())
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * Pages a session's online users. The reverse flag is put unconditionally as an integer 0 or
     * 1, next to the optional cursor.
     */
    suspend fun onlineUserPage(sessionUuid: String, isReverse: Boolean, cursor: String?): Flow<OnlineUserPage> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
            putInt("reverse", if (isReverse) 0 else 1)
        }
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/online-users")
            .query(params)
            .build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<OnlineUserPage>() }
    }

    /**
     * Wrapped in flow { }, so unlike liveProducts nothing is built or executed until the flow is
     * collected, and each new collection calls execute again.
     */
    suspend fun products(): Flow<List<GiftProduct>> = flow {
        val request = SkyStack
            .url("/v12/wallets/products")
            .build()
        val response = SkyHttpClient.execute(request)
        emitAll(response.map { it.getResponseObject<List<GiftProduct>>() })
    }

    /**
     * Members of a room, decoded as AdminListResponse; adminAction below grants or revokes admin
     * rights in the same room.
     */
    suspend fun roomMembers(roomUuid: String, cursor: String?): Flow<AdminListResponse> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
        }
        val request = SkyStack.url("/v12/live/rooms/$roomUuid/members").query(params).build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<AdminListResponse>() }
    }

    /**
     * q is put without any emptiness check, unlike the cursors elsewhere, so whatever string is
     * passed goes into the query.
     */
    suspend fun search(query: String): Flow<SearchResponse> {
        val request = SkyStack.url("/v12/live/search")
            .query(
                QueryParams().apply {
                    putString("q", query)
                }
            )
            .build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<SearchResponse>() }
    }

    /**
     * Posts the text unchanged together with the session UUID; the reply is read as Unit and
     * carries no data back to the caller.
     */
    suspend fun sendComment(sessionUuid: String, text: String): Flow<Unit> {
        val params = JsonRequestParams().apply {
            put("session_uuid", sessionUuid)
            put("text", text)
        }
        val request = SkyStack
            .url("/v12/live/comments")
            .post(params.toJSONString())
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * One request gives quantity of a single gift to every UUID in toUserUuids. sendGiftBox below
     * has the same body shape, with box_uuid in place of gift_uuid.
     */
    suspend fun sendGift(sessionUuid: String, giftUuid: String, quantity: Int, toUserUuids: List<String>): Flow<Unit> {
        val params = JsonRequestParams().apply {
            put("gift_uuid", giftUuid)
            put("quantity", quantity)
            put("session_uuid", sessionUuid)
            put("to_user_uuids", toUserUuids)
        }
        val request = SkyStack
            .url("/v12/live/send-gifts")
            .post(params.toJSONString())
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * Posted to send-gift-boxes instead of send-gifts; the other three keys match sendGift.
     */
    suspend fun sendGiftBox(sessionUuid: String, boxUuid: String, quantity: Int, toUserUuids: List<String>): Flow<Unit> {
        val params = JsonRequestParams().apply {
            put("box_uuid", boxUuid)
            put("quantity", quantity)
            put("session_uuid", sessionUuid)
            put("to_user_uuids", toUserUuids)
        }
        val request = SkyStack
            .url("/v12/live/send-gift-boxes")
            .post(params.toJSONString())
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * Leaderboard for either a room or a session, with isFromRoom picking the path. For example,
     * true with targetUuid "r1" reads /v12/live/rooms/r1/leaderboard-users, while false reads
     * /v12/live/sessions/r1/leaderboard-users. period_type is always put, and cursor and count
     * follow the same optional rules as leaderboardUserPage.
     */
    suspend fun streamerLeaderboardUserPage(
        isFromRoom: Boolean,
        targetUuid: String,
        periodType: String,
        cursor: String? = null,
        count: Int? = null
    ): Flow<RankResponse> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
            if (count != null) {
                putInt("count", count)
            }
            putString("period_type", periodType)
        }
        val request = SkyStack
            .url(if (isFromRoom) "/v12/live/rooms/$targetUuid/leaderboard-users" else "/v12/live/sessions/$targetUuid/leaderboard-users")
            .query(params)
            .build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<RankResponse>() }
    }

    /**
     * Writes only the announcement to the same room resource that updateLiveRoom writes, and
     * returns the room decoded from the reply.
     */
    suspend fun updateLiveAnnouncement(roomUuid: String, announcement: String): Flow<LiveRoom> {
        val params = JsonRequestParams().apply {
            put("announcement", announcement)
        }
        val request = SkyStack
            .url("/v12/live/rooms/$roomUuid")
            .put(params.toJSONString())
        return SkyHttpClient.execute(request).map { response ->
            val responseObject = response.getResponseObject<LiveRoom>()
            responseObject
        }
    }

    /**
     * 更新直播间
     *
     * @param roomUuid 直播间 UUID
     * @param name 直播间名称
     * @param coverUuid 封面图片 UUID
     * @param backgroundImageUuid 背景图片 UUID
     *
     */
    suspend fun updateLiveRoom(
        roomUuid: String,
        name: String,
        coverUuid: String?,
        backgroundImageUuid: String?
    ): Flow<LiveRoom> {
        // name is sent on every call. A null or empty cover or background UUID leaves that key out
        // of the body instead of sending an empty value.
        val params = JsonRequestParams().apply {
            put("name", name)
            if (!coverUuid.isNullOrEmpty()) {
                put("cover_image_uuid", coverUuid)
            }
            if (!backgroundImageUuid.isNullOrEmpty()) {
                put("background_image_uuid", backgroundImageUuid)
            }
        }
        val request = SkyStack
            .url("/v12/live/rooms/$roomUuid")
            .put(params.toJSONString())
        return SkyHttpClient.execute(request).map { response ->
            val responseObject = response.getResponseObject<LiveRoom>()
            responseObject
        }
    }

    /**
     * 更新直播状态
     * @param sessionUuid     直播uuid
     * @param status          状态
     */
    suspend fun updateLiveStatus(sessionUuid: String, status: String): Flow<LiveSession> {
        // status is passed through as a raw string with no check here. This PATCH targets the
        // session's status sub-resource, while updateLiveType writes the session resource itself.
        val params = JsonRequestParams().apply {
            put("status", status)
        }
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/status")
            .patch(params.toJSONString())
        return SkyHttpClient.execute(request).map { response ->
            val responseObject = response.getResponseObject<LiveSession>()
            responseObject
        }
    }

    /**
     * isRemoved picks between two different requests. True sends a DELETE with no body to
     * .../admins/{userUuid}, and false POSTs user_uuid to .../admins, so this one call both grants
     * and revokes admin rights.
     */
    suspend fun adminAction(roomUuid: String, userUuid: String, isRemoved: Boolean): Flow<Unit> {
        val request = if (isRemoved) {
            SkyStack.url("/v12/live/rooms/$roomUuid/admins/$userUuid").delete(null)
        } else {
            val params = JsonRequestParams().apply {
                put("user_uuid", userUuid)
            }
            SkyStack.url("/v12/live/rooms/$roomUuid/admins")
                .post(params.toJSONString())
        }
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * 更新直播类型
     * @param sessionUuid   直播id
     * @param type          直播类型
     */
    suspend fun updateLiveType(sessionUuid: String, type: String): Flow<LiveSession> {
        // The body holds only type, written to the session resource itself rather than to its
        // status sub-resource.
        val params = JsonRequestParams().apply {
            put("type", type)
        }
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid")
            .put(params.toJSONString())
        return SkyHttpClient.execute(request).map { response ->
            val responseObject = response.getResponseObject<LiveSession>()
            responseObject
        }
    }

    /**
     * No parameters and no paging; the whole list of background images arrives at once.
     */
    suspend fun backgroundImages(): Flow<List<ImageItem>> {
        val request = SkyStack
            .url("/v12/live/rooms/background-images")
            .build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<List<ImageItem>>() }
    }

    /**
     * Viewer-side counterpart of hostAcceptCoLiveRequest: the same accepted/rejected mapping and
     * toString() body, applied to an invitation instead of a request.
     */
    suspend fun viewerAcceptCoLiveInvite(liveInvitationUuid: String, isAccepted: Boolean): Flow<Unit> {
        val request = SkyStack
            .url("/v12/live/co-live/invitations/$liveInvitationUuid/status")
            .patch(
                JsonRequestParams().apply {
                    put("status", if (isAccepted) "accepted" else "rejected")
                }.toString()
            )
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * Deletes the caller's own streamer score in the session through streamers/me/score; the empty
     * reply is mapped to Unit.
     */
    suspend fun clearSelfKeyScore(sessionUuid: String): Flow<Unit> {
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/streamers/me/score")
            .delete()
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * Only session_uuid is sent. viewerPendingCoLiveRequest can then ask whether a request from
     * the caller is still pending in that session.
     */
    suspend fun viewerCreateCoLiveRequest(sessionUuid: String): Flow<Unit> {
        val request = SkyStack
            .url("/v12/live/co-live/requests")
            .post(
                JsonRequestParams().apply {
                    put("session_uuid", sessionUuid)
                }.toJSONString()
            )
        return SkyHttpClient.execute(request).map { result -> result.getResponseBody<Unit>() }
    }

    /**
     * Keyed by room UUID rather than session UUID: the DELETE goes to the room's session
     * sub-resource.
     */
    suspend fun closeLiveRoom(roomUuid: String): Flow<Unit> {
        val request = SkyStack
            .url("/v12/live/rooms/$roomUuid/session")
            .delete(null)
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * Tells whether the caller has a pending co-live request in this session. The query fixes
     * status=pending, and the Boolean is true when the page's live_co_request_uuid is non-empty.
     * For example, "" gives false and any other value gives true.
     */
    suspend fun viewerPendingCoLiveRequest(sessionUuid: String): Flow<Boolean> {
        val params = QueryParams().apply {
            putString("status", "pending")
        }
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/co-live/requests/from-me")
            .query(params)
            .build()
        return SkyHttpClient.execute(request).map { response ->
            response.getResponseObject<CoLiveRequestPage>().live_co_request_uuid.isNotEmpty()
        }
    }

    /**
     * Host-side list of a session's co-live requests. liveRequestStatus defaults to "pending" and
     * is always put in the query, while the cursor is added only when non-empty.
     */
    @Suppress("SameParameterValue")
    suspend fun coLiveRequestPage(sessionUuid: String, cursor: String?, liveRequestStatus: String = "pending"): Flow<CoLiveRequestPage> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
            putString("status", liveRequestStatus)
        }
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/co-live/requests")
            .query(params)
            .build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<CoLiveRequestPage>() }
    }

    suspend fun viewerStreamRemoved(sessionUuid: String): Flow<Unit> {
        // stop local capture before leaving the streamer seat
        Rtc2Engine.stopCapture(LiveManager.instance().rtcRoom, false)
        // stopCapture runs as soon as this function is called, before the returned flow is
        // collected, so capture stops even if the caller never collects the removal request.
        val request = SkyStack.url("/v12/live/sessions/$sessionUuid/streamers/me").delete(null)
        return SkyHttpClient.execute(request).map { it.getResponseBody<Unit>() }
    }

    /**
     * 创建直播间
     * @param name           直播间名称
     * @param coverUuid      直播间封面图片 UUID
     * @param backgroundImageUuid  直播间背景图片 UUID
     */
    suspend fun createLiveRoom(
        name: String,
        coverUuid: String,
        backgroundImageUuid: String?
    ): Flow<LiveRoom> {
        // Unlike updateLiveRoom, the cover UUID is required and sent unconditionally. Only the
        // background is optional, and it is dropped when null or empty.
        val params = JsonRequestParams().apply {
            put("name", name)
            put("cover_image_uuid", coverUuid)
            if (!backgroundImageUuid.isNullOrEmpty()) {
                put("background_image_uuid", backgroundImageUuid)
            }
        }
        val request = SkyStack
            .url("/v12/live/rooms")
            .post(params.toJSONString())
        return SkyHttpClient.execute(request).map { response ->
            val responseObject = response.getResponseObject<LiveRoom>()
            responseObject
        }
    }

    /**
     * 创建直播
     * @param roomUuid      房间 UUID
     * @param type          直播类型
     * @param seatPosition  主播位置
     */
    suspend fun createLiveSession(
        roomUuid: String,
        type: String,
        seatPosition: Int?
    ): Flow<LiveComposite> {
        // position is added only when seatPosition is non-null, so a seat of 0 is still sent as a
        // real position.
        val params = JsonRequestParams().apply {
            put("room_uuid", roomUuid)
            put("type", type)
            if (seatPosition != null) {
                put("position", seatPosition)
            }
        }

        val request = SkyStack.url("/v12/live/sessions")
            .post(params.toJSONString())
        return SkyHttpClient.execute(request).map { response ->
            val responseObject = response.getResponseObject<LiveComposite>()
            responseObject
        }
    }

    suspend fun endPreflight(sessionUuid: String): Flow<Boolean> {
        // POST with no body. The reply is read as generic JSON, and the flow yields its
        // end_preflight flag.
        val request = SkyStack.url("/v12/live/sessions/$sessionUuid/end-preflight").post(null)
        return SkyHttpClient.execute(request).map { response ->
            val body = response.getResponseBody<JsonRequestParams>()
            body.getBooleanValue("end_preflight")
        }
    }

    /**
     * Invitation-side counterpart of viewerPendingCoLiveRequest: status=pending is fixed, but the
     * whole CoInvitationInfo is returned instead of a Boolean.
     */
    suspend fun fetchCurrentUserCoInvite(sessionUuid: String): Flow<CoInvitationInfo> {
        val params = QueryParams().apply {
            putString("status", "pending")
        }
        val request = SkyStack.url("/v12/live/sessions/$sessionUuid/co-live/invitations/to-me")
            .query(params)
            .build()
        return SkyHttpClient.execute(request).map { result -> result.getResponseObject<CoInvitationInfo>() }
    }

    /**
     * A list of gift-task records for the session's streamers, while getGiftTaskRecordByUser reads
     * a single record keyed by user.
     */
    suspend fun fetchGiftTaskRecordsList(sessionUuid: String): Flow<List<GiftTaskRecord>> {
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/streamers/gift-task-records")
            .build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<List<GiftTaskRecord>>() }
    }

    /**
     * Pages the gifts a user has received, adding the cursor only when non-empty.
     */
    suspend fun fetchGiftWallPage(userUuid: String, cursor: String? = null): Flow<GiftWallPage> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
        }
        val request = SkyStack
            .url("/v12/users/$userUuid/live/received-gifts")
            .query(params)
            .build()
        // Instead of mapping here, the raw response flow is handed to GiftWallPageFlow along with
        // the user UUID.
        return GiftWallPageFlow(SkyHttpClient.execute(request), userUuid)
    }

    /**
     * 获取直播中指定用户的状态
     * @param sessionUuid  直播id
     * @param userUuid  用户id
     */
    suspend fun fetchLiveSessionUsersState(
        sessionUuid: String,
        userUuid: String
    ): Flow<CommentBlockedResult> {
        // A GET on the same session/user resource that hostCommentBlocked and hostStreamBaned
        // PATCH, decoded as CommentBlockedResult.
        val request = SkyStack.url("/v12/live/sessions/$sessionUuid/users/$userUuid").build()
        return SkyHttpClient.execute(request).map { response ->
            val responseObject = response.getResponseObject<CommentBlockedResult>()
            responseObject
        }
    }

    /**
     * 获取直播 Banner
     */
    suspend fun getBanners(): Flow<List<LiveBanner>> {
        // A single unpaged list of banners, with no parameters.
        val request = SkyStack.url("/v12/live/banners").build()
        return SkyHttpClient.execute(request).map { response ->
            val responseObject = response.getResponseObject<List<LiveBanner>>()
            responseObject
        }
    }

    suspend fun getConnectionInfo(sessionUuid: String): Flow<RoomJoinInfo> {
        // Only reads the session's connection resource as RoomJoinInfo; nothing here joins any
        // room.
        val request = SkyStack.url("/v12/live/sessions/$sessionUuid/connection").build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<RoomJoinInfo>() }
    }

    suspend fun getGiftTaskRecordByUser(userUuid: String): Flow<GiftTaskRecord> {
        val request = SkyStack
            .url("/v12/live/users/$userUuid/gift-task-records")
            .build()
        return SkyHttpClient.execute(request).map { result -> result.getResponseObject<GiftTaskRecord>() }
    }

    suspend fun getLiveRoom(roomUuid: String): Flow<LiveRoomComposite> {
        // getLiveRoom and getLiveRoomFromStreaming GET the same URL and differ only in the model
        // the body is decoded into: LiveRoomComposite here and LiveComposite below.
        val request = SkyStack.url("/v12/live/rooms/$roomUuid").build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<LiveRoomComposite>() }
    }

    suspend fun getLiveRoomFromStreaming(roomUuid: String): Flow<LiveComposite> {
        val request = SkyStack.url("/v12/live/rooms/$roomUuid").build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<LiveComposite>() }
    }

    suspend fun getLiveSession(sessionUuid: String): Flow<LiveComposite> {
        // Picks the session by UUID, while the overload without arguments below reads
        // /v12/user/live/session.
        val request = SkyStack.url("/v12/live/sessions/$sessionUuid").build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<LiveComposite>() }
    }

    suspend fun getLiveSession(): Flow<LiveComposite> {
        val request = SkyStack.url("/v12/user/live/session").build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<LiveComposite>() }
    }

    /**
     * category is put without any check, unlike the optional cursor, so it is part of every page
     * request.
     */
    suspend fun getLiveSessions(cursor: String?, category: String): Flow<LiveSessionPage> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                putString("cursor", cursor)
            }
            putString("category", category)
        }
        val request = SkyStack.url("/v12/live/sessions").query(params).build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<LiveSessionPage>() }
    }

    suspend fun getRoomPermission(roomUuid: String): Flow<LivePKStatus> {
        val request = SkyStack.url("/v12/user/live/rooms/$roomUuid/permission").build()
        return SkyHttpClient.execute(request).map { it.getResponseObject<LivePKStatus>() }
    }

    /**
     * Each decoded seat has its sessionUuid set to the argument before it is emitted, whatever the
     * payload held. Because also returns the same object it mutates, the emitted list holds the
     * decoded seats themselves.
     */
    suspend fun getSeatStreamers(sessionUuid: String): Flow<List<LiveSeat>> {
        val request = SkyStack
            .url("/v12/live/sessions/$sessionUuid/streamers")
            .build()
        return SkyHttpClient.execute(request).map { response ->
            response.getResponseObject<List<LiveSeat>>().map { seat ->
                seat.also { it.sessionUuid = sessionUuid }
            }
        }
    }

    /**
     * The current user's wealth badges; unless [immediately], the request starts after 500 ms.
     */
    // Path not in the tree: follows its siblings' convention.
    suspend fun fetchUserBadges(immediately: Boolean): Flow<HonorResponse> = flow {
        // The delay runs inside the flow builder, so it happens on each collection rather than
        // when fetchUserBadges is called. With immediately set, delay(0) returns at once.
        delay(if (immediately) 0 else 500)
        val params = QueryParams().apply {
            // The category is fixed to "rich", so this function cannot request any other badge
            // category.
            putString("category", "rich")
        }
        val request = SkyStack.url("/v12/user/live/badges").query(params).build()
        emitAll(SkyHttpClient.execute(request).map { it.getResponseObject<HonorResponse>() })
    }
}
