/*
 * Holds one tag's name and follow state and drives a FollowTagView from them. A click requests the
 * opposite state in the given lifecycle's scope and disables the view until the flow completes.
 * Each emitted value goes through FollowClickCollector back into updateState, which stores the
 * state and redraws the view. Clicks do nothing until updateState has received a non-empty tag.
 */
package com.velvoto.crucio.ui.widget.followtag

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.velvoto.crucio.App
import com.velvoto.crucio.api.TagApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.handleApiError
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.FollowTagView
import unnamed.ToastUtils

class FollowTagPresenter(val view: FollowTagView) {
    /**
     * Cancelled by each new click and by each updateState call.
     */
    private var followJob: Job? = null
    private var tagName: String? = null
    private var subscribed: Boolean = false

    fun onFollowClick(lifecycle: Lifecycle) {
        if (tagName.isNullOrEmpty()) {
            return
        }

        followJob?.cancel()

        // Logged-out users are sent to LandingActivity instead. NEW_TASK is added because the
        // activity is started from the application context.
        if (!AuthStore.getInstance().isLogin) {
            val context = App.getContext()
            val intent = LandingActivity.createIntent(App.getContext())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }

        val tag = tagName!!
        // Asks for the opposite of the stored state. For example, if subscribed is true, the call
        // is subscribe(tag, false).
        val isTagSubscribed = !subscribed
        followJob = lifecycle.coroutineScope.launch {
            TagApi.subscribe(tag, isTagSubscribed).flowOn(Dispatchers.IO)
                .onStart {
                    view.setEnabled(false)
                }
                .onCompletion {
                    view.setEnabled(true)
                }
                .handleApiError { content, _ ->
                    ToastUtils.show(content)
                }.collect(FollowClickCollector(tag, isTagSubscribed, this@FollowTagPresenter))
        }
    }

    fun onVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            updateState(tagName, subscribed)
        }
    }

    fun updateState(tag: String?, isTagSubscribed: Boolean) {
        followJob?.cancel()

        // A null or empty tag leaves the stored state and the view unchanged, although any running
        // request has already been cancelled.
        if (tag.isNullOrEmpty()) {
            return
        }

        if (tagName != tag) {
            tagName = tag
        }

        subscribed = isTagSubscribed
        if (isTagSubscribed) {
            view.showFollowed()
        } else {
            view.showFollow()
        }
    }
}
