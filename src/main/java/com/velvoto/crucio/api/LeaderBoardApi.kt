/*
 * Builds leaderboard requests against ApiUrl.INSTANCE, executes them through SkyHttpClient and
 * wraps each resulting response flow in its own flow class.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.MultipartRequestBuilder
import unnamed.createApiCall
import unnamed.createRequest

object LeaderBoardApi {
    suspend fun groups(): LeaderBoardGroupsFlow {
        val request = createRequest(ApiUrl.INSTANCE, "/v10/leaderboards/groups")
        val flow = SkyHttpClient.execute(request)
        return LeaderBoardGroupsFlow(flow)
    }

    suspend fun records(count: Int?, id: String, cursor: String?): LeaderBoardRecordsFlow {
        val apiCall = createApiCall("/v10/leaderboards/", id, "/records", ApiUrl.INSTANCE)

        // cursor is added only when non-empty and count only when non-null, so records(null, id,
        // "") adds no parameters.
        val params = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
            if (count != null) {
                addIntParam("count", count)
            }
        }

        // The parameters are assigned before get() is called to produce the request.
        apiCall.params = params
        val request = apiCall.get()

        val flow = SkyHttpClient.execute(request)
        return LeaderBoardRecordsFlow(flow)
    }
}
