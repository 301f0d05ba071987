package com.velvoto.crucio.view.widget.follow

import com.velvoto.crucio.tools.track.TrackData

/**
 * A follow button for one kind of followed thing [T] (a user, a live room): its presenter sets the
 * state and the button shows it.
 */
interface FollowView<T> {
    fun showFollowed()

    fun showUnfollowed()

    /** Back to the unfollowed look, as before any state was set. */
    fun reset()

    fun hide()

    /** The button gives way after a follow (it is no longer needed). */
    fun collapse()

    fun setFollowState(data: T?)

    /** Called after a click has made the follow succeed; null removes it. */
    fun setFollowingCallback(callback: (() -> Unit)?)

    fun setTrackData(trackData: TrackData)
}
