/*
 * Drives one seat view from the seat-panel listener calls, so every seat, volume, mute, animation
 * and seat-map update lands on that single view. Calls that depend on the signed-in user read its
 * uuid from AuthStore and do nothing when no one is signed in. bindView forwards only user seat
 * clicks to the callback and sets no empty-seat click handler.
 */
package com.velvoto.crucio.live.ui.streaming.seats

import androidx.lifecycle.LifecycleOwner
import unnamed.UserBean as User
import com.velvoto.crucio.databinding.IncludeLiveStreamingSeatsRadioBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.rtc2.SeatVolume
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import livemodel.LiveSeat

class LiveStreamingSeatsRadioComponent(private val callback: LivePkActionCallback) : ComponentBinding<IncludeLiveStreamingSeatsRadioBinding>(), LivePkSeatsListener {
    override fun setMiniMode(miniMode: Boolean) {
        requireBinding().seatView.setScaled(miniMode)
    }

    override fun updateVolume(volume: SeatVolume) {
        requireBinding().seatView.onVolumeChanged(volume)
    }

    override fun setMuted(mute: Boolean) {
        // Returns early without a signed-in user, leaving the mute state unchanged.
        val currentUserUuid = AuthStore.getInstance().currentUser?.uuid ?: return
        requireBinding().seatView.updateMuteForUser(currentUserUuid, mute)
    }

    override fun updateSeats(seats: List<LiveSeat>, canInviteCoLive: Boolean, isCurrentUserInSeat: Boolean) {
        // Takes the first occupied seat, skipping any other seat types; with no seat occupied the
        // seat shows as empty.
        val hostSeat = seats.filterIsInstance<LiveSeat.SeatUser>().firstOrNull() ?: LiveSeat.EmptySeat
        // Bound at index 0 as the only seat, so occupied seats after the first one are not shown.
        requireBinding().seatView.bindSeat(0, hostSeat, canInviteCoLive, isCurrentUserInSeat)
    }

    override fun updateMutedUsers(muteUserUuids: Collection<String>) {
        val currentUserUuid = AuthStore.getInstance().currentUser?.uuid ?: return
        requireBinding().seatView.updateMuteUsers(muteUserUuids, currentUserUuid)
    }

    override fun updateVolumes(volumes: Collection<SeatVolume>) {
        val currentUserUuid = AuthStore.getInstance().currentUser?.uuid ?: return
        // Duplicate uuids keep the later volume, because associateBy overwrites earlier entries.
        val seatVolumes = volumes.associateBy { it.uuid }
        requireBinding().seatView.onVolumeMapChanged(seatVolumes, currentUserUuid)
    }

    override fun updateCurrentUser(currentUser: User) {
        requireBinding().seatView.updateCurrentUser(currentUser)
    }

    override fun playAnimation(animationAssetUrl: String) {
        requireBinding().seatView.applySoundWaveIfMatch(animationAssetUrl)
    }

    override fun updateSeatMap(currentSeatMap: Map<String, LiveSeat.SeatUser>) {
        requireBinding().seatView.refreshFromSeatMap(currentSeatMap)
    }

    override fun bindView(binding: IncludeLiveStreamingSeatsRadioBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // Only user seat clicks reach the callback from this component.
        binding.seatView.userSeatClickListener = { seatUser ->
            callback.onUserSeatClick(seatUser)
        }
    }
}
