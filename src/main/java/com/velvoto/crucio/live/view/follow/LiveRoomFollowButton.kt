/*
 * A text button that shows a room's follow state and sends taps to a LiveRoomFollowPresenter,
 * which is given this view as its FollowView. The presenter is created only outside edit mode, so
 * the presenter-backed setters must not run in the layout editor.
 */
package com.velvoto.crucio.live.view.follow

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.view.widget.follow.FollowView
import li.etc.skywidget.button.SkyStateButton
import app.room.Channel as LiveRoom

open class LiveRoomFollowButton(
    context: Context, attrs: AttributeSet? = null
) : SkyStateButton(context, attrs), FollowView<LiveRoom> {

    init {
        initialize()
    }

    private lateinit var liveFollowPresenter: LiveRoomFollowPresenter

    private fun initialize() {
        // Runs before the edit-mode check, so even the editor preview shows the unfollowed text.
        showUnfollowed()

        if (isInEditMode) {
            return
        }

        liveFollowPresenter = LiveRoomFollowPresenter(this)
        // A tap is handled only when a lifecycle owner is found in the view tree; otherwise it is
        // ignored.
        super.setOnClickListener {
            this.findViewTreeLifecycleOwner()?.lifecycle?.let { lifecycle ->
                liveFollowPresenter.onFollowClick(lifecycle)
            }
        }
    }

    /**
     * Unlike showUnfollowed, this leaves visibility as it is.
     */
    override fun showFollowed() {
        text = "已关注"
        isSelected = true
    }

    override fun showUnfollowed() {
        text = "+ 关注"
        isVisible = true

        isSelected = false
    }

    override fun reset() {
        showUnfollowed()
    }

    override fun hide() {
        isVisible = false
    }

    override fun collapse() {
        isVisible = false
    }

    override fun setFollowState(data: LiveRoom?) {
        liveFollowPresenter.setRoom(data)
    }

    override fun setFollowingCallback(callback: (() -> Unit)?) {
        liveFollowPresenter.setFollowCallback(callback)
    }

    /**
     * This overload does nothing; session tracking goes through the String overload.
     */
    override fun setTrackData(trackData: TrackData) {
    }

    fun setTrackData(sessionUuid: String?) {
        liveFollowPresenter.setSessionUuid(sessionUuid)
    }
}
