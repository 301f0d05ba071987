/*
 * Derives a FollowUserState from a user's followedBy and following flags and runs a follow or
 * unfollow request for that user. performFollowAction sends signed-out users to the login screen
 * and optionally records a tracking event. It then calls UserApi.followUser on the IO dispatcher
 * and passes each returned user to FollowUserCollector, which publishes it and calls onSuccess.
 */
package com.velvoto.crucio.ui.follow.user

import android.content.Context
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.CharacterBean
import unnamed.FollowTracker
import unnamed.ToastHelper
import com.velvoto.crucio.tools.track.TrackData

object FollowUserHelper {
    /**
     * 将后端数据转换为用户关注状态
     */
    fun toFollowUserState(user: CharacterBean?): FollowUserState {
        if (user == null) {
            return FollowUserState.NONE
        }

        val currentUser = AuthStore.getInstance().getCurrentUser()
        if (currentUser == null) {
            // When signed out, a user with both flags present maps to UNFOLLOW whatever their
            // values are, and either flag being null gives NONE.
            if (user.getFollowedBy() != null && user.getFollowing() != null) {
                return FollowUserState.UNFOLLOW
            }
            return FollowUserState.NONE
        }

        // The signed-in user's own profile never gets a follow state.
        if (user.getId() == currentUser.getId()) {
            return FollowUserState.NONE
        }

        val followedBy = user.getFollowedBy()
        val following = user.getFollowing()
        if (followedBy == null || following == null) {
            return FollowUserState.NONE
        }

        // followedBy alone does not count as following, so followedBy=true with following=false
        // gives UNFOLLOW, and both true gives MUTUAL.
        return when {
            followedBy && following -> FollowUserState.MUTUAL
            following -> FollowUserState.FOLLOWED
            else -> FollowUserState.UNFOLLOW
        }
    }

    /**
     * 执行用户关注/取消关注操作
     * @param context 上下文
     * @param scope 协程作用域
     * @param user 目标用户
     * @param trackData 埋点数据（可选）
     * @param onSuccess 操作成功回调，参数为更新后的用户
     * @return Job 用于取消操作
     */
    fun performFollowAction(
        context: Context,
        scope: CoroutineScope,
        user: CharacterBean,
        trackData: TrackData?,
        onSuccess: (CharacterBean) -> Unit
    ): Job? {
        if (!AuthStore.getInstance().isLoggedIn()) {
            context.startActivity(LandingActivity.buildIntent(context))
            return null
        }

        // An unknown following flag is treated as not following, so both the tracking event and
        // the request take the follow path.
        val isFollowing = user.getFollowing() ?: false

        return scope.launch {
            if (trackData != null) {
                if (isFollowing) {
                    FollowTracker.trackUnfollow(user.getId(), trackData)
                } else {
                    FollowTracker.trackFollow(user.getId(), trackData)
                }
            }

            // The current following flag is sent unchanged, unlike the tag helper, which sends the
            // inverted state.
            UserApi.followUser(user.getId(), isFollowing)
                .flowOn(Dispatchers.IO)
                .catchApiError(::logError)
                .collect(FollowUserCollector(onSuccess))
        }
    }

    private fun logError(message: String) {
        ToastHelper.show(message)
    }
}
