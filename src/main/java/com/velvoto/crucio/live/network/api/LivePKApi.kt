/*
 * Wraps the live PK endpoints under /v12/live as suspend functions that build an ApiRequest, pass
 * it to SkyHttpClient.execute and turn the resulting Flow of okhttp Responses into a result.
 * Commands sent with patch, post or put return Flow<Unit> and only run the envelope check through
 * dataText. Reads either bind the response to a class with ResponseParser.parse, or parse the data
 * text with fastjson and hand the caller's session uuid to the model. The three matchmaking entry
 * points share one private matchMaking call and differ only in their query values.
 */
package com.velvoto.crucio.live.network.api

import lc.ResponseParser
import com.velvoto.crucio.api.build
import com.velvoto.crucio.api.post
import com.velvoto.crucio.api.query
import com.velvoto.crucio.api.patch
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.network.request.ApiRequest
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.request.JsonRequestParams
import httprequest.QueryImpl
import httprequest.set
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import li.etc.paging.common.PagingResult
import li.etc.skyhttpclient.SkyHttpClient
import sb.LeaderboardModel
import sb.LivePKResultModel
import sb.PKSeatStreamers
import sb.PkRecommendItem
import livemodel.LivePKLeaderboard
import livemodel.LivePKRtcSession
import model.LivePKSettings
import nb.LivePkBuff
import nb.PkScoreResponse
import okhttp3.Response

/**
 * Keeps no fields, so each function's request depends only on its own arguments.
 */
object LivePKApi {

    /**
     * The body carries the wanted state rather than a flip instruction: newBanned = true sends
     * {"banned":true} as the PATCH body.
     */
    suspend fun toggleOpponentStreamBanned(pkUuid: String, newBanned: Boolean): Flow<Unit> {
        val url = "/v12/live/pks/$pkUuid/opponent-stream-banned"
        val params = JsonRequestParams()
        params["banned"] = newBanned

        val request = ApiRequest.url(url).patch(params.toJSONString())
        val flow = SkyHttpClient.execute(request)

        // The response envelope is checked and its data discarded; the Flow only signals that the request succeeded.
        return flow.map { dataText(it); Unit }
    }

    /**
     * Only the invited session's uuid goes in the body, as to_session_uuid. The inviting side is
     * not named here.
     */
    suspend fun makeInvitation(toSessionUuid: String): Flow<Unit> {
        val url = "/v12/live/pks/invitations"
        val params = JsonRequestParams()
        params["to_session_uuid"] = toSessionUuid

        val request = ApiRequest.url(url).post(params.toJSONString())
        val flow = SkyHttpClient.execute(request)

        return flow.map { dataText(it); Unit }
    }

    /**
     * Refusing uses the same PATCH endpoint and body key as accepting. Only the value of accept
     * changes.
     */
    suspend fun acceptInvitation(fromSessionUuid: String, accept: Boolean = true): Flow<Unit> {
        val url = "/v12/live/pks/invitations/from-live/$fromSessionUuid"
        val params = JsonRequestParams()
        // The answer (true unless the invitation is refused); the invitation is addressed by the
        // inviting session's uuid in the path.
        params["accept"] = accept

        val request = ApiRequest.url(url).patch(params.toJSONString())
        val flow = SkyHttpClient.execute(request)

        return flow.map { dataText(it); Unit }
    }

    suspend fun endPk(pkUuid: String): Flow<Unit> {
        val url = "/v12/live/pks/$pkUuid/end"
        // The PK is named only by its uuid in the path. patch is given null in place of a JSON
        // body string.
        val request = ApiRequest.url(url).patch(null)
        val flow = SkyHttpClient.execute(request)

        return flow.map { dataText(it); Unit }
    }

    suspend fun getLivePKData(currentSessionUuid: String, pkUuid: String): Flow<LeaderboardModel> {
        val url = "/v12/live/pks/$pkUuid"
        val request = ApiRequest.url(url).get()
        val flow = SkyHttpClient.execute(request)

        // For null data text, fastjson's parseObject gives null, and mapNotNull then emits nothing
        // for that response instead of building a model.
        return flow.mapNotNull { response ->
            JSON.parseObject(dataText(response))?.let { LeaderboardModel(it, currentSessionUuid) }
        }
    }

    suspend fun getLivePKScore(pkUuid: String): Flow<PkScoreResponse> {
        val url = "/v12/live/pks/$pkUuid/scores"
        val request = ApiRequest.url(url).get()
        val flow = SkyHttpClient.execute(request)
        // mapNotNull drops a null parse result here, while leaderboard, buffs, settings and the
        // RTC session use map and pass the result on as parsed.
        return flow.mapNotNull { ResponseParser.parse(it, PkScoreResponse::class.java) }
    }

    suspend fun leaderboard(
        pkUuid: String,
        sessionUuid: String,
        cursor: String?,
        count: Int? = null
    ): Flow<LivePKLeaderboard> {
        val url = "/v12/live/pks/$pkUuid/sessions/$sessionUuid/contribution-leaderboard"
        val queries = QueryImpl()
        // An empty cursor counts as absent, so the first page is asked for with no cursor
        // parameter at all.
        if (!cursor.isNullOrEmpty()) {
            queries["cursor"] = cursor
        }
        // count is sent only when given. For example, count = 20 adds count=20 to the query, and
        // null leaves the server's default.
        if (count != null) {
            queries.put("count", count.toString())
        }

        val request = ApiRequest.url(url).query(queries).get()
        val flow = SkyHttpClient.execute(request)

        return flow.map { ResponseParser.parse(it, LivePKLeaderboard::class.java) }
    }

    suspend fun matchMakingForRecommend(): Flow<PagingResult<List<PkRecommendItem>>> {
        val queries = QueryImpl()
        // Each matchmaking variant sends one category value to the same endpoint. Here it is
        // "recommend", and "following" for the next function.
        queries["category"] = "recommend"

        return matchMaking(queries)
    }

    suspend fun matchMakingForFollowing(): Flow<PagingResult<List<PkRecommendItem>>> {
        val queries = QueryImpl()
        queries["category"] = "following"

        return matchMaking(queries)
    }

    suspend fun matchMakingByRoomCode(roomCode: String): Flow<PagingResult<List<PkRecommendItem>>> {
        val queries = QueryImpl()
        // A room code search sends both room_code and the category "room_code". Without the
        // category the room_code value alone would not select this list.
        queries["room_code"] = roomCode
        queries["category"] = "room_code"

        return matchMaking(queries)
    }

    suspend fun getLivePKResults(currentSessionUuid: String, pkUuid: String): Flow<LivePKResultModel> {
        val url = "/v12/live/pks/$pkUuid/results"
        val request = ApiRequest.url(url).get()
        val flow = SkyHttpClient.execute(request)

        // Same null handling as getLivePKData: missing data yields no emission, and the caller's
        // session uuid goes into the result model.
        return flow.mapNotNull { response ->
            JSON.parseObject(dataText(response))?.let { LivePKResultModel(it, currentSessionUuid) }
        }
    }

    suspend fun getLivePKBuffs(pkUuid: String): Flow<LivePkBuff> {
        val url = "/v12/live/pks/$pkUuid/buffs"
        val request = ApiRequest.url(url).get()
        val flow = SkyHttpClient.execute(request)
        return flow.map { ResponseParser.parse(it, LivePkBuff::class.java) }
    }

    suspend fun getPKSettings(roomUuid: String): Flow<LivePKSettings> {
        val url = "/v12/live/rooms/$roomUuid/pk-settings"
        val request = ApiRequest.url(url).get()
        val flow = SkyHttpClient.execute(request)

        return flow.map { ResponseParser.parse(it, LivePKSettings::class.java) }
    }

    /**
     * Each settings update PUTs one field to the shared pk-settings path. Changing both duration
     * and invitation permission therefore takes two requests.
     */
    suspend fun updatePKSettingsForDuration(roomUuid: String, pkDuration: Long): Flow<Unit> {
        val url = "/v12/live/rooms/$roomUuid/pk-settings"
        val params = JsonRequestParams()
        params["pk_duration"] = pkDuration

        val request = ApiRequest.url(url).put(params.toJSONString())
        val flow = SkyHttpClient.execute(request)

        return flow.map { dataText(it); Unit }
    }

    suspend fun updatePKSettingsForInvitation(roomUuid: String, allowPkInvitation: Boolean): Flow<Unit> {
        val url = "/v12/live/rooms/$roomUuid/pk-settings"
        val params = JsonRequestParams()
        params["allow_pk_invitation"] = allowPkInvitation

        val request = ApiRequest.url(url).put(params.toJSONString())
        val flow = SkyHttpClient.execute(request)
        return flow.map { dataText(it); Unit }
    }

    suspend fun getPKSeatStreamers(
        pkUuid: String,
        currentSessionUuid: String,
        opponentSessionUuid: String
    ): Flow<PKSeatStreamers> {
        val url = "/v12/live/pks/$pkUuid/streamers"
        val request = ApiRequest.url(url).get()
        val flow = SkyHttpClient.execute(request)

        return flow.map {
            // map is used here, so each response yields one PKSeatStreamers built from the parsed
            // object and both session uuids, with no null filtering first.
            PKSeatStreamers(JSON.parseObject(dataText(it)), currentSessionUuid, opponentSessionUuid)
        }
    }

    suspend fun getLivePKRtcSession(pkUuid: String): Flow<LivePKRtcSession> {
        val url = "/v12/live/pks/$pkUuid/cross-connection"
        val request = ApiRequest.url(url).get()
        val flow = SkyHttpClient.execute(request)

        return flow.map { ResponseParser.parse(it, LivePKRtcSession::class.java) }
    }

    /**
     * The query passed in already holds the category, and for room codes the room_code too. The
     * response flow is handed to LivePKApiMatchMakingFlow instead of being mapped here.
     */
    private suspend fun matchMaking(requestParams: QueryImpl): Flow<PagingResult<List<PkRecommendItem>>> {
        val url = "/v12/live/pks/matchmaking"
        val request = ApiRequest.url(url).query(requestParams).get()
        val flow = SkyHttpClient.execute(request)

        // The data holds the room order with separate rooms, sessions, users and infos, which
        // LivePKApiMatchMakingFlow joins into the page's items.
        return LivePKApiMatchMakingFlow(flow)
    }

    /** The answer's data object as JSON text (the envelope checked), as network/api's PersonalizeRecommendationFlow reads it. */
    private fun dataText(response: Response): String? = ResponseParser.parseWrapper(response, String::class.java).data
}
