/*
 * Sets or clears a user's remark, then emits that user's reloaded profile, which is fetched only
 * after the remark request yields its single result.
 */
package com.velvoto.crucio.network.api

import app.user.UserProfile
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttpClient
import app.image.ImageUrlBuilder

suspend fun FlowCollector<UserProfile>.emitRemarks(remarkName: String?, userUuid: String) {
    // A null or empty name clears the remark with DELETE rather than posting it.
    val request = if (remarkName.isNullOrEmpty()) {
        ImageUrlBuilder.buildRequest("/v11/user/remarks/${userUuid}").delete()
    } else {
        val params = JsonRequestParams()
        params.put("remark", remarkName)
        ImageUrlBuilder.buildRequest("/v11/user/remarks/${userUuid}")
            .postJson(params.toJSONString())
    }
    // Wait for the remark update to finish, then reload and emit the user
    RemarksFlow(SkyHttpClient.executeRequest(request)).single()
    // single() fails unless getUser yields exactly one profile.
    emit(UserApi.getUser(userUuid).single())
}
