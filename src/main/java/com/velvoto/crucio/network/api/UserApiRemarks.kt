/*
 * Sets or clears the remark on the user identified by userUuid, then emits that user as fetched
 * again. A null or empty remarkName sends a DELETE, and any other value sends a PUT with a JSON
 * body holding it under "remark". Nothing is sent until the returned flow is collected.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttp
import unnamed.User

internal fun userRemarksFlow(remarkName: String?, userUuid: String): Flow<User> {
    return flow {
        val request = if (remarkName.isNullOrEmpty()) {
            ApiUrl.build("/v11/user/remarks/${userUuid}").delete()
        } else {
            ApiUrl.build("/v11/user/remarks/${userUuid}").put(
                JsonRequestParams().apply {
                    put("remark", remarkName)
                }.toJSONString()
            )
        }

        // single() waits for exactly one value and fails otherwise, so the refetch below only
        // starts after the remark call has finished.
        RemarksFlow(SkyHttp.client.execute(request)).single()

        // refetch
        emit(UserApi.fetchUser(userUuid).single())
    }
}
