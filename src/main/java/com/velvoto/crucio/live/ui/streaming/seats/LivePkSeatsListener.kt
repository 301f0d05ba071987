package com.velvoto.crucio.live.ui.streaming.seats

import com.velvoto.crucio.live.rtc2.SeatVolume
import livemodel.LiveSeat
import unnamed.User

/**
 * What LiveStreamingSeatsWrapperComponent hands to the seats component of the current session kind
 * (chat, radio, hat fight or PK): seats, volumes, mutes and the current user.
 */
interface LivePkSeatsListener {
    /** Wide screens show the seats in their small form. */
    fun setMiniMode(miniMode: Boolean)

    fun updateVolume(volume: SeatVolume)

    /** The current user's microphone is muted or not. */
    fun setMuted(mute: Boolean)

    fun updateSeats(seats: List<LiveSeat>, canInviteCoLive: Boolean, isCurrentUserInSeat: Boolean)

    fun updateMutedUsers(muteUserUuids: Collection<String>)

    fun updateVolumes(volumes: Collection<SeatVolume>)

    fun updateCurrentUser(currentUser: User)

    /** Plays the sound wave animation at [animationAssetUrl] on the matching seats. */
    fun playAnimation(animationAssetUrl: String)

    fun updateSeatMap(currentSeatMap: Map<String, LiveSeat.SeatUser>)
}
