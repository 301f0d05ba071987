/*
 * Builds device and constant HTTP requests on ApiUrl paths and runs each through SkyHttp.execute.
 * Every function maps the emitted responses through ResponseParser.parse into the item type of the
 * returned Flow.
 */
package com.velvoto.crucio.network.api

import bean.InitialInfosBean
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.post
import com.velvoto.crucio.api.query
import com.velvoto.crucio.network.request.JsonRequestParams
import device.OaidManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import unnamed.ApiResult
import lc.ResponseParser
import unnamed.QueryParams

object DeviceApi {
    /**
     * Posts the caller's params as a JSON string. The response is parsed with Void as the target
     * type, so the flow carries no body to callers.
     */
    suspend fun fetchConstant(requestParams: JsonRequestParams): Flow<Unit> {
        return SkyHttp.execute(
            ApiUrl.create("/v1/constant/android/g")
                .post(requestParams.toJSONString())
        ).map { ResponseParser.parse(it, Void::class.java) }
    }

    suspend fun initialInfos(): Flow<ApiResult<InitialInfosBean>> {
        return SkyHttp.execute(
            ApiUrl.create("/v13/device/initial-infos")
                .query(
                    QueryParams().apply {
                        // The OAID is read from OaidManager when the request is built and sent as
                        // the oaid query parameter of this GET.
                        put("oaid", OaidManager.getOaid())
                    }
                )
                .get()
        ).map { ResponseParser.parse(it, InitialInfosBean::class.java) }
    }

    suspend fun oaidUpdate(oaid: String): Flow<Unit> {
        return SkyHttp.execute(
            ApiUrl.create("/v8/device/update")
                .post(
                    JsonRequestParams().apply {
                        // The OAID comes from the argument rather than OaidManager and is sent as
                        // a one-key JSON body.
                        put("oaid", oaid)
                    }.toJSONString()
                )
        ).map { ResponseParser.parse(it, Void::class.java) }
    }

    /**
     * Follows the same steps as fetchConstant, but posts to the p path instead of g.
     */
    suspend fun fetchPConstant(requestParams: JsonRequestParams): Flow<Unit> {
        return SkyHttp.execute(
            ApiUrl.create("/v1/constant/android/p")
                .post(requestParams.toJSONString())
        ).map { ResponseParser.parse(it, Void::class.java) }
    }
}
