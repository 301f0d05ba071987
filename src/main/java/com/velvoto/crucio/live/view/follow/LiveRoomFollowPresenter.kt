package com.velvoto.crucio.live.view.follow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.live.network.api.LiveUserApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.view.widget.follow.FollowView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.room.Channel as LiveRoom

/**
 * Follow state of one live room for a [FollowView]: shows the room's isFollowing and toggles it
 * through LiveUserApi.toggleFollowRoom on click.
 */
class LiveRoomFollowPresenter(private val view: FollowView<LiveRoom>) {
    private var room: LiveRoom? = null
    private var followCallback: (() -> Unit)? = null
    private var loadJob: Job? = null

    /** The live session the button is shown in (set by the screens that show one). */
    var sessionUuid: String? = null
        private set

    /** A null room hides the button. */
    fun setRoom(room: LiveRoom?) {
        this.room = room
        updateView()
    }

    fun setFollowCallback(callback: (() -> Unit)?) {
        followCallback = callback
    }

    fun setSessionUuid(sessionUuid: String?) {
        this.sessionUuid = sessionUuid
    }

    /**
     * Signed out, the click opens the login page. Otherwise one request at a time flips the
     * room's isFollowing; a new follow runs the follow callback.
     */
    fun onFollowClick(lifecycle: Lifecycle) {
        val room = room ?: return
        if (loadJob?.isActive == true) {
            return
        }
        val context = (view as? android.view.View)?.context
        if (!AuthStore.getInstance().isLoggedIn) {
            context?.startActivity(LandingActivity.createIntent(context))
            return
        }
        val wasFollowing = room.isFollowing
        loadJob = lifecycle.coroutineScope.launch {
            LiveUserApi.toggleFollowRoom(room.uuid, wasFollowing)
                .catchApiError()
                .collect {
                    room.isFollowing = !wasFollowing
                    updateView()
                    if (room.isFollowing) {
                        followCallback?.invoke()
                    }
                }
        }
    }

    private fun updateView() {
        val room = room
        when {
            room == null -> view.hide()
            room.isFollowing -> view.showFollowed()
            else -> view.showUnfollowed()
        }
    }
}
