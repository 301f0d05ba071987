/*
 * Registers a device's push token with the server, one method per phone vendor. Each method puts
 * the token in a form field named reg_id and posts it to that vendor's /v1/push/<vendor>/register
 * path. It then wraps the response flow returned by SkyHttpClient.execute in a vendor-specific
 * flow type, which the caller collects. The five methods differ only in the path and the wrapper
 * type.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2

object PushApi {
    suspend fun registerHuawei(regId: String): MappingFlow {
        val params = CommonUtils2.createBuilderWithStrings("reg_id", regId)
        val requestBuilder = ApiUrl.newRequestBuilder("/v1/push/huawei/register")
        // The params are attached to the builder before post(), so the request that post() builds
        // carries reg_id.
        requestBuilder.params = params
        val request = requestBuilder.post()

        // Nothing is read from the response here; the wrapper gets the execute flow as it is.
        return MappingFlow(SkyHttpClient.execute(request))
    }

    /**
     * Same steps as registerHuawei, with the Honor path and HonorMappingFlow as the wrapper.
     */
    suspend fun registerHonor(regId: String): HonorMappingFlow {
        val params = CommonUtils2.createBuilderWithStrings("reg_id", regId)
        val requestBuilder = ApiUrl.newRequestBuilder("/v1/push/honor/register")
        requestBuilder.params = params
        val request = requestBuilder.post()

        return HonorMappingFlow(SkyHttpClient.execute(request))
    }

    suspend fun registerXiaomi(regId: String): PushRegisterFlow {
        val params = CommonUtils2.createBuilderWithStrings("reg_id", regId)
        val requestBuilder = ApiUrl.newRequestBuilder("/v1/push/xiaomi/register")
        requestBuilder.params = params
        val request = requestBuilder.post()

        return PushRegisterFlow(SkyHttpClient.execute(request))
    }

    suspend fun registerOppo(regId: String): RegisterOppoFlow {
        val params = CommonUtils2.createBuilderWithStrings("reg_id", regId)
        val requestBuilder = ApiUrl.newRequestBuilder("/v1/push/oppo/register")
        requestBuilder.params = params
        val request = requestBuilder.post()

        return RegisterOppoFlow(SkyHttpClient.execute(request))
    }

    suspend fun registerVivo(regId: String): RegisterVivoFlow {
        val params = CommonUtils2.createBuilderWithStrings("reg_id", regId)
        val requestBuilder = ApiUrl.newRequestBuilder("/v1/push/vivo/register")
        requestBuilder.params = params
        val request = requestBuilder.post()

        return RegisterVivoFlow(SkyHttpClient.execute(request))
    }
}
