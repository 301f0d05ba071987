/*
 * Builds requests for the fan-value collection and leaderboard endpoints and returns each result
 * wrapped in its own Flow type. Each method fills a MultipartRequestBuilder with query parameters
 * and attaches it to a URL from CommonUtils2.createApiCall, or builds a delete request with
 * ApiUrl.buildUri. It then awaits SkyHttpClient.callExecutor.execute inside the method itself,
 * before wrapping the result, so the flow is built around a value that already exists.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2
import unnamed.MultipartRequestBuilder

object PickApi {
    suspend fun collectionUserFansValueLeaderboard(type: String, collectionUuid: String, cursor: String?): Flow<Any?> {
        val params = MultipartRequestBuilder().apply {
            addStringParam("type", type)
            addIntParam("preview", 0)
            // Null and empty cursors are both skipped, so no cursor parameter is sent at all in
            // either case.
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
        }
        val url = CommonUtils2.createApiCall("/v10/collections/", collectionUuid, "/user_fans_value_leaderboard", ApiUrl.INSTANCE)
        url.params = params
        val original = SkyHttpClient.callExecutor.execute(url.get2())

        return CollectionFansLeaderboardFlow(original)
    }

    /**
     * Uses the same endpoint as collectionUserFansValueLeaderboard, but fixes type to total, count
     * to 3 and preview to 1 instead of taking them from the caller.
     */
    suspend fun collectionUserFansValueTotalTop3(collectionUuid: String): Flow<Any?> {
        val params = MultipartRequestBuilder().apply {
            addStringParam("type", "total")
            addIntParam("count", 3)
            addIntParam("preview", 1)
        }
        val url = CommonUtils2.createApiCall("/v10/collections/", collectionUuid, "/user_fans_value_leaderboard", ApiUrl.INSTANCE)
        url.params = params
        val original = SkyHttpClient.callExecutor.execute(url.get2())

        return PickTop3Flow(original)
    }

    suspend fun deleteCollection(uuid: String): Flow<Any?> {
        val uri = "/v13/user/fans-value-collections/$uuid"
        // The delete request is built from a v13 path that has the uuid put straight into it,
        // rather than through createApiCall.
        val request = ApiUrl.buildUri(uri)
            .delete()
        val original = SkyHttpClient.callExecutor.execute(request)

        return DeleteCollectionFlow(original)
    }

    suspend fun userCollectionFansValues(count: Int?, userUuid: String, cursor: String?): Flow<Any?> {
        val params = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
            // count is added only when it is non-null, so a count of zero is still sent.
            count?.let {
                addIntParam("count", it)
            }
        }
        val url = CommonUtils2.createApiCall("/v10/users/", userUuid, "/fans_value_stories", ApiUrl.INSTANCE)
        url.params = params
        val original = SkyHttpClient.callExecutor.execute(url.get2())

        return UserCollectionFansFlow(original)
    }
}
