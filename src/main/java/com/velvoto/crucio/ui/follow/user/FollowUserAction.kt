package com.velvoto.crucio.ui.follow.user

import analytics2.UserFollowTracker
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ParamsBuilder
import unnamed.ToastHelper
import unnamed.UserBean

/**
 * The follow button's request: unfollows [user] when [isFollowing], else follows. The change is
 * tracked with the button's params first, then the updated user is published to every screen
 * that shows it and [onDone] lets the button redraw. Errors are toasted.
 */
internal suspend fun performFollowAction(params: ParamsBuilder?, user: UserBean, isFollowing: Boolean, onDone: () -> Unit) {
    if (params != null) {
        val trackData = JSONObject.parseObject(params.toString())
        if (isFollowing) {
            UserFollowTracker.trackUnfollow(user.uuid, trackData)
        } else {
            UserFollowTracker.trackFollow(user.uuid, trackData)
        }
    }
    // followUser's flag is the target state: true follows, false unfollows.
    UserApi.followUser(user.uuid, !isFollowing)
        .flowOn(Dispatchers.IO)
        .catchApiError { ToastHelper.show(it) }
        .collect {
            UserUpdateSyncViewModel.add(user.copy(isFollowing = !isFollowing))
            onDone()
        }
}
