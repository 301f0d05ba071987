/*
 * Wraps /v7/account endpoints as suspend functions returning flows of parsed response beans. Each
 * function builds request info through ApiUrl, passes it to SkyHttp.execute, and maps every
 * emitted response through ResponseParser into the bean class it names. Two calls are
 * parameterless GETs, while verificationBefore posts a JSON body. fetchAccount simply delegates to
 * the other AccountApi's account function.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import li.etc.skyhttpclient.SkyHttp

import lc.ResponseParser

import unnamed.UserAccountBean as AccountResponse
import unnamed.AccountVerificationBean as VerificationBeforeResponse
import unnamed.VerificationDetailResponse

object AccountApi {

    /**
     * 获取用户的账户信息
     */
    suspend fun account(): Flow<AccountResponse> {
        val info = ApiUrl
            .newBuilder("/v7/account")
            .buildGet()
        return SkyHttp
            .execute(info)
            .map {
                ResponseParser.parse(it, AccountResponse::class.java)
            }
    }

    /**
     * The code arrives as the last_error_code field of a JSON object body.
     */
    suspend fun verificationBefore(
        code: Int
    ): Flow<VerificationBeforeResponse> {
        val info = ApiUrl
            .newBuilder("/v7/account/verification/before")
            .postJson(JsonRequestParams()
                .apply {
                    put("last_error_code", code)
                }.toJSONString())
        // Parsing is applied per emission, so any responses the flow emits are each converted.
        return SkyHttp
            .execute(info)
            .map {
                ResponseParser.parse(it, VerificationBeforeResponse::class.java)
            }
    }

    /**
     * 获取认证详情
     */
    suspend fun verificationDetail(): Flow<VerificationDetailResponse> {
        val info = ApiUrl
            .newBuilder("/v7/account/verification/detail")
            .buildGet()
        return SkyHttp
            .execute(info)
            .map {
                ResponseParser.parse(it, VerificationDetailResponse::class.java)
            }
    }

    /** The signed-in account (/v7/account) as the newer [com.velvoto.crucio.api.AccountApi] reads it. */
    suspend fun fetchAccount(): Flow<unnamed.UserAccountBean> = com.velvoto.crucio.api.AccountApi.account()
}
