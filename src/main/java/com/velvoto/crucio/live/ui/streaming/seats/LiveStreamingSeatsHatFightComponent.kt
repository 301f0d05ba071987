/*
 * Fans each seat-panel listener call out to two views of one bound layout. A single seat view
 * shows the first seat, and a seats layout holds every seat after it. Per-user mute and volume
 * changes go to both views, with the layout matching its seats by user uuid. Calls that depend on
 * the signed-in user read its uuid from AuthStore and skip all view work when no one is signed in.
 * bindView routes clicks from both views to the callback.
 */
package com.velvoto.crucio.live.ui.streaming.seats

import androidx.lifecycle.LifecycleOwner
import unnamed.UserBean as User
import com.velvoto.crucio.databinding.IncludeLiveStreamingSeatsHatFightBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.rtc2.SeatVolume
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import livemodel.LiveSeat

class LiveStreamingSeatsHatFightComponent(private val callback: LivePkActionCallback) : ComponentBinding<IncludeLiveStreamingSeatsHatFightBinding>(), LivePkSeatsListener {
    override fun setMiniMode(miniMode: Boolean) {
        requireBinding().seatView.setScaled(miniMode)
        requireBinding().seatsLayout.setSpeakingEnabled(miniMode)
    }

    override fun updateVolume(volume: SeatVolume) {
        requireBinding().seatView.onVolumeChanged(volume)
        // The seat view always receives the volume. The layout passes it on only if one of its
        // seats belongs to volume.uuid; otherwise nothing happens there.
        requireBinding().seatsLayout
            .findSeatByUserUuid(volume.uuid)
            ?.onVolumeChanged(volume)
    }

    override fun setMuted(mute: Boolean) {
        // Without a signed-in user the call returns before touching either view.
        val currentUserUuid = AuthStore.getInstance().currentUser?.uuid ?: return
        requireBinding().seatView.updateMuteForUser(currentUserUuid, mute)
        requireBinding().seatsLayout
            .findSeatByUserUuid(currentUserUuid)
            ?.updateMuteForUser(currentUserUuid, mute)
    }

    override fun updateSeats(seats: List<LiveSeat>, canInviteCoLive: Boolean, isCurrentUserInSeat: Boolean) {
        // seats must not be empty: index 0 becomes the host seat, and seats[0] throws on an empty
        // list.
        val hostSeat = seats[0]
        // subList is a view over the caller's list, so toList copies it. For 4 seats, indices 1 to
        // 3 become a 3-entry list for the layout; for 1 seat the list is empty.
        val otherSeats = seats.subList(1, seats.size).toList()
        requireBinding().seatView.bindSeat(0, hostSeat, canInviteCoLive, isCurrentUserInSeat)
        requireBinding().seatsLayout.setSeats(otherSeats, canInviteCoLive, isCurrentUserInSeat)
    }

    override fun updateMutedUsers(muteUserUuids: Collection<String>) {
        val currentUserUuid = AuthStore.getInstance().currentUser?.uuid ?: return
        requireBinding().seatView.updateMuteUsers(muteUserUuids, currentUserUuid)
        requireBinding().seatsLayout.setMuteUsers(muteUserUuids, currentUserUuid)
    }

    override fun updateVolumes(volumes: Collection<SeatVolume>) {
        val currentUserUuid = AuthStore.getInstance().currentUser?.uuid ?: return
        // If two volumes share a uuid, associateBy keeps the later one.
        val volumeMap = volumes.associateBy { it.uuid }
        requireBinding().seatView.onVolumeMapChanged(volumeMap, currentUserUuid)
        requireBinding().seatsLayout.setSeatVolumes(volumeMap, currentUserUuid)
    }

    override fun updateCurrentUser(currentUser: User) {
        requireBinding().seatView.updateCurrentUser(currentUser)
        requireBinding().seatsLayout.updateCurrentUser(currentUser)
    }

    override fun playAnimation(animationAssetUrl: String) {
        requireBinding().seatView.applySoundWaveIfMatch(animationAssetUrl)
        requireBinding().seatsLayout.setAnimationAssetUrl(animationAssetUrl)
    }

    override fun updateSeatMap(currentSeatMap: Map<String, LiveSeat.SeatUser>) {
        requireBinding().seatView.refreshFromSeatMap(currentSeatMap)
        requireBinding().seatsLayout.updateSeatMap(currentSeatMap)
    }

    override fun bindView(binding: IncludeLiveStreamingSeatsHatFightBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // Both views send user and empty seat clicks to the same callback methods, so the host
        // seat and the other seats are handled alike.
        binding.seatView.userSeatClickListener = { seatUser ->
            callback.onUserSeatClick(seatUser)
        }
        binding.seatView.emptySeatClickListener = {
            callback.onEmptySeatClick()
        }
        binding.seatsLayout.emptySeatClickListener = {
            callback.onEmptySeatClick()
        }
        binding.seatsLayout.userSeatClickListener = { seatUser ->
            callback.onUserSeatClick(seatUser)
        }
    }
}
