/*
 * Wraps three live-stream GET endpoints: each method puts the given uuid into the path, runs the
 * request through HttpClient.execute, and maps responses through ResponseParser into the matching
 * model.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import http.HttpClient
import model.LiveInfo
import model.LotteryWinningList
import model.XygLeaderboard
import request.ApiRequests
import lc.ResponseParser

object LiveApi {
    /**
     * 获取直播
     */
    suspend fun live(liveUuid: String): Flow<LiveInfo> {
        val request = ApiRequests.get("/v10/live/$liveUuid").build()

        // Parsing runs inside map, once for each response the returned flow emits.
        return HttpClient.execute(request).map { response ->
            ResponseParser.parse(response, LiveInfo::class.java)
        }
    }

    /**
     * 获取抽奖中奖名单
     */
    suspend fun lotteryWinningList(lotteryUuid: String): Flow<LotteryWinningList> {
        // This path is keyed by the lottery uuid, unlike the other two, which take the live uuid.
        val request = ApiRequests.get("/v10/live/lottery/$lotteryUuid/winning_list").build()

        return HttpClient.execute(request).map { response ->
            ResponseParser.parse(response, LotteryWinningList::class.java)
        }
    }

    /**
     * 获取 xyg 排行榜
     */
    suspend fun xygLeaderboard(liveUuid: String): Flow<XygLeaderboard> {
        val request = ApiRequests.get("/v10/live/$liveUuid/xyg_leaderboard").build()

        return HttpClient.execute(request).map { response ->
            ResponseParser.parse(response, XygLeaderboard::class.java)
        }
    }
}
