/*
 * Fetches one page of a topic by its public id and wraps the executed response in a TopicPageFlow,
 * adding the cursor parameter only when it is non-empty.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2

object TopicApi {
    suspend fun fetchTopicPage(
        publicId: String,
        cursor: String?,
    ): TopicPageFlow {
        val params = CommonUtils2.createEmptyBuilder(null)
            .apply {
                if (!cursor.isNullOrEmpty()) {
                    addStringParam("cursor", cursor)
                }
            }
        val request = ApiUrl.buildUri("/v6/topic/$publicId")
            .apply {
                this.params = params
            }
            .build()
        val response = SkyHttpClient.CallExecutor.execute(request)
        return TopicPageFlow(response)
    }
}
