/*
 * Wraps the live-user HTTP endpoints in suspend functions that build a GET, DELETE or JSON POST
 * request from ApiUrl, pass it to SkyHttpClient.execute and map the resulting Flow through
 * ResponseParser into a model. No state is shared between calls, and each mapping runs only when
 * the returned Flow is collected. The online-friends call joins three lists from one response, and
 * the follow toggle picks its HTTP verb from the caller's current following flag.
 */
package com.velvoto.crucio.live.network.api

import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.QueryParams
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.api.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import livemodel.RoomListResponse as JoinedRooms
import livemodel.LiveSessionInfo
import nb.OnlineFriendsResponse
import lc.ResponseParser as ApiResponseParser
import sb.OnlineFriend

object LiveUserApi {
    suspend fun getJoinedRooms(cursor: String?): Flow<JoinedRooms?> {
        val request = ApiUrl.url("/v12/user/live/joined-rooms")
            .let { b ->
                b.query(
                    QueryParams().apply {
                        // A null or empty cursor leaves the parameter out rather than sending an
                        // empty value.
                        if (!cursor.isNullOrEmpty()) {
                            put("cursor", cursor)
                        }
                    }
                )
            }.get()
        return SkyHttpClient.execute(request).map {
            // Only the data field of the parsed envelope is emitted, hence the nullable element
            // type.
            ApiResponseParser.parseApiResponse(it, JoinedRooms::class.java).data
        }
    }

    suspend fun miscInfo(): Flow<LiveSessionInfo> {
        val request = ApiUrl.url("/v12/user/live/misc-info").get()
        return SkyHttpClient.execute(request).map {
            ApiResponseParser.parse(it, LiveSessionInfo::class.java)
        }
    }

    suspend fun onlineFriends(): Flow<List<OnlineFriend>> {
        val request = ApiUrl.url("/v12/user/live/online-friends").get()
        return SkyHttpClient.execute(request).map {
            val response: OnlineFriendsResponse = ApiResponseParser.parse(it, OnlineFriendsResponse::class.java)
            // Users are indexed by uuid for one lookup per friend; associateBy keeps the last user
            // when uuids repeat.
            val userMap = response.users.associateBy { user ->
                user.uuid
            }
            // Keyed by the owner's uuid, so a user with several sessions maps to the last one.
            val liveSeatMap = response.sessions.associateBy { liveSession ->
                liveSession.userUuid
            }
            // Output keeps friendList order, and a uuid with no matching user is dropped.
            response.friendList.list.mapNotNull { uuid ->
                val user = userMap[uuid] ?: return@mapNotNull null
                val liveSession = liveSeatMap[user.uuid]
                // A friend is listed only when a live session keyed by their uuid exists and has a
                // non-null uuid; otherwise the entry is skipped.
                OnlineFriend(user, liveSession?.uuid ?: return@mapNotNull null)
            }
        }
    }

    suspend fun toggleFollowRoom(roomUuid: String, isLiveFollowings: Boolean): Flow<Unit> {
        return flow {
            // True unfollows with DELETE on the room path, while false follows by POSTing
            // room_uuid in a JSON body.
            if (isLiveFollowings) {
                val request = ApiUrl.url("/v12/user/live/following-rooms/${roomUuid}").delete(null)
                SkyHttpClient.execute(request).map {
                    ApiResponseParser.parseApiResponse(it, Unit::class.java)
                }.single()
                emit(Unit)
            } else {
                val request = ApiUrl.url("/v12/user/live/following-rooms").postJson(
                    JsonRequestParams().apply {
                        put("room_uuid", roomUuid)
                    }.toJSONString()
                )
                SkyHttpClient.execute(request).map {
                    ApiResponseParser.parseApiResponse(it, Unit::class.java)
                }.single()
                emit(Unit)
            }
        }
    }
}
