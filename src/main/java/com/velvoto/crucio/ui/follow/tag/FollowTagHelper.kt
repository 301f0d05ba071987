/*
 * Maps a tag's raw follow flag to FollowTagState and runs a follow or unfollow request for a tag.
 * performFollowAction sends signed-out users to the login screen and inverts the current state. It
 * then calls TagApi.subscribe on the IO dispatcher and hands each emission to FollowTagCollector,
 * which publishes the state and calls onSuccess.
 */
package com.velvoto.crucio.ui.follow.tag

import android.content.Context
import com.velvoto.crucio.api.TagApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastHelper

object FollowTagHelper {
    /**
     * 将后端数据转换为标签关注状态
     */
    fun toFollowTagState(tagName: String?, isFollowedRaw: Boolean?): FollowTagState {
        // A missing name or an unknown flag yields NONE, so ("kotlin", null) gives NONE while
        // ("kotlin", true) gives FOLLOWED.
        if (tagName.isNullOrEmpty() || isFollowedRaw == null) {
            return FollowTagState.NONE
        }

        return if (isFollowedRaw) {
            FollowTagState.FOLLOWED
        } else {
            FollowTagState.UNFOLLOW
        }
    }

    /**
     * 执行标签关注/取消关注操作
     * @param context 上下文
     * @param scope 协程作用域
     * @param tagName 标签名称
     * @param isFollowed 当前关注状态
     * @param onSuccess 操作成功回调，参数为新的关注状态
     * @return Job 用于取消操作
     */
    fun performFollowAction(
        context: Context,
        scope: CoroutineScope,
        tagName: String?,
        isFollowed: Boolean,
        onSuccess: (Boolean) -> Unit
    ): Job? {
        if (!AuthStore.getInstance().isLoggedIn()) {
            context.startActivity(LandingActivity.buildIntent(context))
            // A null Job means nothing was launched, both here and for an empty tag name.
            return null
        }

        if (tagName.isNullOrEmpty()) {
            return null
        }

        // The target is the opposite of the current state, so isFollowed=true sends false, which
        // is an unfollow.
        val targetState = !isFollowed

        return scope.launch {
            TagApi.subscribe(tagName, targetState)
                .flowOn(Dispatchers.IO)
                .catchApiError(::logError)
                .collect(FollowTagCollector(tagName, targetState, onSuccess))
        }
    }

    private fun logError(message: String, code: Int) {
        ToastHelper.show(message)
    }
}
