/*
 * Sends a blacklist-add request for the given user uuid, then fetches and emits that user's
 * profile, so each collection yields one profile.
 */
package com.velvoto.crucio.network.api

import app.image.ImageUrlBuilder
import lc.ResponseParser
import app.user.UserProfile
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttpClient

internal fun blockAdd(userUuid: String): Flow<UserProfile> = flow {
    val jsonRequestParams = JsonRequestParams()
    jsonRequestParams.put("user_uuid", userUuid)
    val request = ImageUrlBuilder.buildRequest("/v4/user/blacklist/add")
        .jsonBody(jsonRequestParams.toJSONString())
    // single() waits for the parsed add response and fails unless exactly one arrives, so the
    // profile fetch below starts only afterwards.
    SkyHttpClient.executeRequest(request)
        .map { ResponseParser.parseResult(it, Unit::class.java) }
        .single()
    emit(UserApi.getUser(userUuid).single())
}
