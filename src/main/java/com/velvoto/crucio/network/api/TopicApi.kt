/*
 * Builds the request for one topic's page, with an optional cursor, and returns a Flow that parses
 * each response into a TopicPageResponse.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build

import unnamed.TopicPageResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import li.etc.skyhttpclient.SkyHttpClient

import lc.ResponseParser

import unnamed.QueryParams

object TopicApi {

    suspend fun topicPage(
        topicUuid: String,
        cursor: String?,
    ): Flow<TopicPageResponse> {
        val queryParams = QueryParams().apply {
            // A null or empty cursor leaves the parameter out instead of sending an empty value.
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }

        // The request is built once here, while the map below runs lazily for each emitted
        // response as the Flow is collected.
        val call = SkyHttpClient.requestFlow(ApiUrl.create("/v6/topic/$topicUuid").queryParams(queryParams).build())

        // Each HTTP response is parsed into a topic page
        return call.map { response ->
            ResponseParser.parse(response, TopicPageResponse::class.java)
        }
    }
}
