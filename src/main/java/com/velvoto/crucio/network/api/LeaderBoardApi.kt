/*
 * Builds requests for leaderboard groups and for one leaderboard's records, executes them on the
 * shared SkyHttp client, and turns each response the returned Flow emits into a typed model via
 * ResponseParser.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import l9.LeaderBoardGroup
import l9.LeaderBoardRecord
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import com.velvoto.crucio.api.build
import com.velvoto.crucio.api.query
import unnamed.QueryParams

object LeaderBoardApi {
    /**
     * 获取排行榜分组
     */
    suspend fun groups(): Flow<LeaderBoardGroup> {
        val builder = ApiUrl.url("/v10/leaderboards/groups").build()

        return SkyHttp.client.execute(builder).map {
            ResponseParser.parse(it, LeaderBoardGroup::class.java)
        }
    }

    /**
     * 获取排行榜内的记录
     */
    suspend fun records(leaderboardUuid: String, cursor: String?, count: Int? = null): Flow<LeaderBoardRecord> {
        val builder = ApiUrl.url("/v10/leaderboards/${leaderboardUuid}/records")
        val queryParams = QueryParams()

        // Both null and empty cursors are skipped, so either one sends the request with no cursor
        // parameter.
        if (!cursor.isNullOrEmpty()) {
            queryParams.put("cursor", cursor)
        }
        // A null count leaves the count parameter out of the query entirely.
        if (count != null) {
            queryParams.put("count", count)
        }

        val requestBuilder = builder.query(queryParams).build()

        return SkyHttp.client.execute(requestBuilder).map {
            ResponseParser.parse(it, LeaderBoardRecord::class.java)
        }
    }
}
