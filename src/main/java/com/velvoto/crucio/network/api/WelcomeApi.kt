/*
 * Calls two /v6/welcome endpoints through SkyHttp and maps each response Flow: alt sends the
 * device OAID as a query parameter and parses the reply into a typed ApiResult, while
 * shouldShowEraSelector reads one boolean from the raw JSON body.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import device.DeviceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import unnamed.WelcomeAlt as WelcomeAltBean
import unnamed.ApiResult
import lc.ResponseParser
import unnamed.QueryParams

object WelcomeApi {
    suspend fun alt(): Flow<ApiResult<WelcomeAltBean>> {
        val params = QueryParams().apply {
            put("oaid", DeviceInfo.getOaid())
        }
        val request = ApiUrl.url("/v6/welcome/alt").params(params).build()
        return SkyHttp.execute(request).map {
            ResponseParser.parseApiResponse(it, WelcomeAltBean::class.java)
        }
    }

    suspend fun shouldShowEraSelector(): Flow<Boolean> {
        val request = ApiUrl.url("/v6/welcome/should_show_era_selector").get()
        return SkyHttp.execute(request)
            .map {
                // The body is taken as a plain string so the next step can read should_show itself
                // with fastjson.
                ResponseParser.parseRaw(it, String::class.java)
            }
            .map {
                val jsonObject = JSON.parseObject(it)
                // fastjson's getBooleanValue returns false when should_show is absent or null, so
                // a missing field emits false.
                jsonObject.getBooleanValue("should_show")
            }
    }
}
