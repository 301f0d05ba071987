/*
 * Sends a remarks request for userUuid, with a JSON "remark" body only when remarkName is
 * non-empty, then emits that user as fetched afterwards.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.HttpClient
import unnamed.CharacterBean

internal fun remarksFlow(remarkName: String?, userUuid: String) = flow<CharacterBean> {
    val request = if (!remarkName.isNullOrEmpty()) {
        ApiUrl.newBuilder("/v11/user/remarks/$userUuid").buildWithBody(buildJsonObject { put("remark", remarkName) }.toString())
    } else {
        ApiUrl.newBuilder("/v11/user/remarks/$userUuid").build()
    }
    // single() runs the response mapping to completion first, so the user lookup happens only
    // after the remarks call.
    RemarksMapFlow(HttpClient.execute(request)).single()
    emit(UserApi.getUser(userUuid).single())
}
