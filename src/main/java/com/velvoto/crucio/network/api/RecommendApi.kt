/*
 * Wraps recommendation endpoints: each function builds a request from ApiUrl, runs it through
 * SkyHttp.execute and maps every emitted response through ResponseParser. Three functions query
 * the same recommend_users path and differ only in the "type" value.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import com.velvoto.crucio.api.query
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import li.etc.skyhttpclient.SkyHttp
import ua.RecommendUser
import unnamed.QueryParams

object RecommendApi {
    // 关注用户
    suspend fun batchUsers(userUuids: List<String>): Flow<Unit> {
        // The uuids are sent as one JSON array under "to_user_uuids", and an empty list still
        // builds and sends a request.
        val request = ApiUrl.url("/v10/user/followings/batch").jsonBody(JsonRequestParams().apply {
            put("to_user_uuids", userUuids)
        }.toJSONString())

        return SkyHttp.execute(request).map {
            // The parse result is ignored and Unit is emitted instead, so callers only learn that
            // a response arrived and was parsed.
            ResponseParser.parseEmpty(it, Unit::class.java)
            Unit
        }
    }

    // 首页推荐的用户
    suspend fun indexUsers(): Flow<RecommendUser> {
        val builder = ApiUrl.url("/v10/recommend_users").query(QueryParams().apply {
            put("type", "index")
        }).build()

        return SkyHttp.execute(builder).map {
            ResponseParser.parse(it, RecommendUser::class.java)
        }
    }

    // 欢迎推荐用户
    suspend fun welcomeUsers(): Flow<RecommendUser> {
        val builder = ApiUrl.url("/v10/recommend_users").query(QueryParams().apply {
            put("type", "welcome")
        }).build()

        return SkyHttp.execute(builder).map {
            ResponseParser.parse(it, RecommendUser::class.java)
        }
    }

    // Feed 推荐用户
    suspend fun feedUsers(type: String): Flow<RecommendUser> {
        val builder = ApiUrl.url("/v10/recommend_users").query(QueryParams().apply {
            // The type is passed through unchecked, so "index" or "welcome" builds the same
            // request as indexUsers or welcomeUsers.
            put("type", type)
        }).build()

        return SkyHttp.execute(builder).map {
            ResponseParser.parse(it, RecommendUser::class.java)
        }
    }
}
