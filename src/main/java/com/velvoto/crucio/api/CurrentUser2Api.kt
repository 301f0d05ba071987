/*
 * Builds query parameters for two current-user endpoints, attaches them to a request from ApiUrl,
 * executes it with SkyHttpClient and wraps the result in a flow type specific to each endpoint.
 * Both methods add only the parameters that were actually given.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2

object CurrentUser2Api {
    suspend fun getAiCharacters(cursor: String?, count: Int? = null, drafts: Boolean = false): AiCharactersFlow2 {
        val builder = CommonUtils2.createEmptyBuilder()
        // A null or empty cursor is left out entirely, so a first-page call sends no cursor
        // parameter at all.
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }
        if (count != null) {
            builder.addIntParam("count", count)
        }
        // When drafts is false no query_draft parameter is sent at all, rather than sending
        // "false".
        if (drafts) {
            builder.addStringParam("query_draft", "true")
        }
        val requestBuilder = ApiUrl.requestBuilder("/v13/user/ai/characters")
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return AiCharactersFlow2(SkyHttpClient.execute(request))
    }


    suspend fun getAiCharacterLikes(cursor: String?, count: Int?): AiCharacterLikesFlow {
        val builder = CommonUtils2.createEmptyBuilder()
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }
        if (count != null) {
            builder.addIntParam("count", count)
        }
        val requestBuilder = ApiUrl.requestBuilder("/v13/user/ai/liked-characters")
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return AiCharacterLikesFlow(SkyHttpClient.execute(request))
    }
}
