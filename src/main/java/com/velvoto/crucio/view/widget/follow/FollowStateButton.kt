package com.velvoto.crucio.view.widget.follow

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.follow.user.FollowUserState
import li.etc.skywidget.button.SkyStateButton
import unnamed.FollowUserController
import unnamed.UserBean

/**
 * A state button that follows a user: FollowUserController derives the state from the user's
 * follow flags and handles the click; a follow made by this button's click runs the following
 * callback.
 */
open class FollowStateButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SkyStateButton(context, attrs), FollowView<UserBean> {

    /** The tracking data of the screen the button is shown in. */
    var trackData: TrackData? = null
        @JvmName("updateTrackData") set

    private var followingCallback: (() -> Unit)? = null
    private var state: FollowUserState = FollowUserState.NONE

    private val controller: FollowUserController? = if (isInEditMode) null else FollowUserController(this) { newState ->
        onStateChanged(newState)
    }

    init {
        showUnfollowed()
    }

    private fun onStateChanged(newState: FollowUserState) {
        val followedByClick = state == FollowUserState.UNFOLLOW && controller?.loadJob?.isActive == true &&
            (newState == FollowUserState.FOLLOWED || newState == FollowUserState.MUTUAL)
        state = newState
        when (newState) {
            FollowUserState.NONE -> hide()
            FollowUserState.UNFOLLOW -> showUnfollowed()
            FollowUserState.FOLLOWED, FollowUserState.MUTUAL -> showFollowed()
        }
        if (followedByClick) {
            followingCallback?.invoke()
        }
    }

    override fun showFollowed() {
        text = "已关注"
        isVisible = true
        isSelected = true
    }

    override fun showUnfollowed() {
        text = "+ 关注"
        isVisible = true
        isSelected = false
    }

    override fun reset() {
        state = FollowUserState.NONE
        showUnfollowed()
    }

    override fun hide() {
        isVisible = false
    }

    override fun collapse() {
        isVisible = false
    }

    override fun setFollowState(data: UserBean?) {
        val controller = controller ?: return
        controller.user = data
        controller.bind()
    }

    override fun setFollowingCallback(callback: (() -> Unit)?) {
        followingCallback = callback
    }

    override fun setTrackData(trackData: TrackData) {
        this.trackData = trackData
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        controller?.loadJob?.cancel()
    }
}
