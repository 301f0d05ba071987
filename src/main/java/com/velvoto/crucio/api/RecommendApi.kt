/*
 * Builds requests for the recommended-user endpoints and passes each one to SkyHttpClient.execute.
 * The resulting response flow is wrapped in a per-endpoint Flow type that decodes it. Three calls
 * send GETs to the same path and differ only in the type query value. batchUsers instead POSTs a
 * JSON body to the followings batch path and yields Unit.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.encodeToJsonElement
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2
import unnamed.JsonHolder
import unnamed.JsonObjectBuilder2
import unnamed.RecommendUserResponse

object RecommendApi {
    suspend fun indexUsers(): Flow<RecommendUserResponse> {
        val request = ApiUrl
            .buildUri("/v10/recommend_users")
            .apply { params = CommonUtils2.createBuilderWithStrings("type", "index") }
            .get()
        return RecommendUsersFlow(SkyHttpClient.execute(request))
    }

    suspend fun welcomeUsers(): Flow<RecommendUserResponse> {
        val request = ApiUrl
            .buildUri("/v10/recommend_users")
            .apply { params = CommonUtils2.createBuilderWithStrings("type", "welcome") }
            .get()
        // WelcomeUsersFlow decodes through DataResponseCollector6, which emits RecommendUserResponse.
        return WelcomeUsersFlow(SkyHttpClient.execute(request)).map { it as RecommendUserResponse }
    }

    /**
     * The caller's type string is passed through unchanged, so index or welcome reach the same URL
     * as the dedicated calls but are decoded by FeedUsersFlow.
     */
    suspend fun feedUsers(type: String): Flow<RecommendUserResponse> {
        val request = ApiUrl
            .buildUri("/v10/recommend_users")
            .apply { params = CommonUtils2.createBuilderWithStrings("type", type) }
            .get()
        return FeedUsersFlow(SkyHttpClient.execute(request))
    }

    suspend fun batchUsers(uuids: List<String>?): Flow<Unit> {
        val request = ApiUrl
            .buildUri("/v10/user/followings/batch")
            .request(JsonObjectBuilder2().apply {
                // A null list leaves to_user_uuids out of the body entirely, while an empty list
                // is still encoded as an empty JSON array.
                uuids?.let {
                    put("to_user_uuids", JsonHolder.json.encodeToJsonElement(it))
                }
            }.toString(), "POST")
        return BatchUsersFlow(SkyHttpClient.execute(request))
    }
}
