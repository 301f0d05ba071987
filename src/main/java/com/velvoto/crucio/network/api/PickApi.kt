/*
 * Wraps the HTTP endpoints for fans-value collections: two leaderboard reads, a collection delete
 * and a per-user listing of fans-value stories. Each method builds a request from ApiUrl, adds
 * QueryParams where needed, passes it to SkyHttp.fetch and maps each emitted response through
 * ResponseParser into a typed model. No state is shared between calls, and paging takes its cursor
 * from the caller.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import com.velvoto.crucio.api.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import li.etc.skyhttpclient.SkyHttp
import ra.FansValueLeaderboard
import ra.PickCollectionResponse
import unnamed.QueryParams

object PickApi {

    suspend fun collectionUserFansValueLeaderboard(type: String, collectionUuid: String, cursor: String?): Flow<FansValueLeaderboard> {
        val params = QueryParams()
        params.put("type", type)
        // This full listing sends preview 0, while the top-three call sends preview 1 with a count
        // of 3.
        params.put("preview", 0)

        // A null or empty cursor leaves the parameter out, so the request has no cursor at all.
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }

        val request = ApiUrl.path("/v10/collections/${collectionUuid}/user_fans_value_leaderboard")
            .query(params)
            .build()

        return SkyHttp.fetch(request).map {
            ResponseParser.parse(it, FansValueLeaderboard::class.java)
        }
    }

    /**
     * 获取累计榜前三
     */
    suspend fun collectionUserFansValueTotalTop3(collectionUuid: String): Flow<FansValueLeaderboard> {
        val params = QueryParams().apply {
            // The type is fixed here, unlike the general leaderboard call where the caller
            // supplies it.
            put("type", "total")
            put("count", 3)
            put("preview", 1)
        }

        val request = ApiUrl.path("/v10/collections/${collectionUuid}/user_fans_value_leaderboard")
            .query(params)
            .build()

        return SkyHttp.fetch(request).map {
            ResponseParser.parse(it, FansValueLeaderboard::class.java)
        }
    }

    suspend fun deleteCollection(collectionUuid: String): Flow<Unit> {
        // The delete goes to a v13 user route, not the v10 collection route the reads use, and
        // sends no query parameters.
        val request = ApiUrl.path("/v13/user/fans-value-collections/${collectionUuid}")
            .delete()

        return SkyHttp.fetch(request).map {
            // The parsed result is discarded, and each response is turned into a single Unit.
            ResponseParser.parseEmpty(it, Unit::class.java)
            Unit
        }
    }

    suspend fun userCollectionFansValues(userUuid: String, cursor: String?, count: Int? = null): Flow<PickCollectionResponse> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
            // Count is sent only when given, so the default null leaves it off the query.
            count?.let { put("count", it) }
        }

        val request = ApiUrl.path("/v10/users/${userUuid}/fans_value_stories")
            .query(params)
            .build()

        return SkyHttp.fetch(request).map {
            ResponseParser.parse(it, PickCollectionResponse::class.java)
        }
    }
}
