/*
 * Toggles whether the current user follows another user, then emits that user's freshly fetched
 * record.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.api.build
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttp
import unnamed.QueryParams
import unnamed.User

/**
 * 关注用户
 */
internal suspend fun FlowCollector<User>.followUserFlow(isFollowing: Boolean, userUuid: String) {
    // The flag is the current state, so true sends unfollow and false sends follow.
    val url = if (isFollowing) "/v1/user/unfollow" else "/v1/user/follow"

    val params = QueryParams()
    params.put("to_user_uuid", userUuid)

    // single() waits for the one response, so the user is refetched only after the toggle request
    // completes.
    FollowUserMapFlow(SkyHttp.execute(ApiUrl.request(url).params(params).build()))
        .single()

    val user = UserApi.getUser(userUuid).single()

    emit(user)
}
