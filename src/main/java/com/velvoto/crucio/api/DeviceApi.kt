/*
 * Builds two device requests against the API base through ApiUrl, sends each with SkyHttpClient
 * and wraps the result in a flow type for that endpoint. The initial-infos call sends the cached
 * OAID as a multipart parameter, while the update call posts a caller-supplied OAID as a JSON
 * body.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.DeviceInfoCache
import unnamed.JsonObjectBuilder2
import unnamed.MultipartRequestBuilder

internal object DeviceApi {
    suspend fun getInitialInfos(): InitialInfosFlow {
        val builder = MultipartRequestBuilder().apply {
            addStringParam("oaid", DeviceInfoCache.getOaid())
        }
        val requestFactory = ApiUrl.requestFactory("/v13/device/initial-infos")
        requestFactory.params = builder
        val request = requestFactory.build()

        return InitialInfosFlow(SkyHttpClient.execute(request))
    }

    suspend fun updateOaid(oaid: String): OaidUpdateFlow {
        val requestString = JsonObjectBuilder2().apply {
            putString("oaid", oaid)
        }.toString()

        val request = ApiUrl.requestFactory("/v8/device/update").buildWithBody(requestString, "POST")

        return OaidUpdateFlow(SkyHttpClient.execute(request))
    }
}
