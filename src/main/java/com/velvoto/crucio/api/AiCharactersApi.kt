/*
 * Builds a request for the AI characters of the user given by userUuid, adding a cursor parameter
 * only when one is given, and wraps the response flow in AiCharactersFlow.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient

object AiCharactersApi {
    suspend fun getAiCharacters(userUuid: String, cursor: String?): AiCharactersFlow {
        val params = RequestParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        val builder = ApiUrl.newRequestBuilder("/v13/users/" + userUuid + "/ai/characters")
        builder.params = params
        val request = builder.build()
        return AiCharactersFlow(SkyHttpClient.requestFlow(request))
    }
}
