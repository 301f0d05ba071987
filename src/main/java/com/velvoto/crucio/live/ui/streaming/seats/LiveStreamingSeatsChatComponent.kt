/*
 * Seat panel for a co-live or PK room: the first seat goes to a single main seat view and the rest
 * go to a seat layout. Each LivePkSeatsListener update is sent to both views, and clicks from
 * either view go back to one LivePkActionCallback. Volume and mute updates that compare against
 * the current user need the signed-in user's uuid from AuthStore; without it, those updates are
 * dropped.
 */
package com.velvoto.crucio.live.ui.streaming.seats

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeLiveStreamingSeatsChatBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.rtc2.SeatVolume
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import livemodel.LiveSeat
import unnamed.User

class LiveStreamingSeatsChatComponent(
    private val callback: LivePkActionCallback,
) : ComponentBinding<IncludeLiveStreamingSeatsChatBinding>(), LivePkSeatsListener {
    override fun bindView(binding: IncludeLiveStreamingSeatsChatBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // Both views send user seat and empty seat clicks to the same two callback methods, so the
        // caller cannot tell which view was clicked.
        binding.seatView.setUserSeatClickListener {
            callback.onUserSeatClick(it)
        }

        binding.seatView.setEmptySeatClickListener {
            callback.onEmptySeatClick()
        }

        binding.seatsLayout.setEmptySeatClickListener {
            callback.onEmptySeatClick()
        }

        binding.seatsLayout.setUserSeatClickListener {
            callback.onUserSeatClick(it)
        }
    }

    /**
     * 设置座位数据
     *
     * @param seats 所有麦位数据
     * @param canInviteCoLive 是否可以邀请连麦
     * @param isCurrentUserInSeat 当前用户是否已在麦位上
     */
    override fun updateSeats(seats: List<LiveSeat>, canInviteCoLive: Boolean, isCurrentUserInSeat: Boolean) {
        // seats must not be empty, because seats[0] throws on an empty list. With one seat,
        // subSeats is empty. The toList copy keeps the layout from seeing later changes through
        // the subList view.
        val mainSeat = seats[0]
        val subSeats = seats.subList(1, seats.size).toList()

        binding.seatView.bindSeat(0, mainSeat, canInviteCoLive, isCurrentUserInSeat)
        binding.seatsLayout.setSeats(subSeats, canInviteCoLive, isCurrentUserInSeat)
    }

    override fun updateSeatMap(currentSeatMap: Map<String, LiveSeat.SeatUser>) {
        binding.seatView.refreshFromSeatMap(currentSeatMap)
        binding.seatsLayout.updateSeatMap(currentSeatMap)
    }

    override fun updateCurrentUser(currentUser: User) {
        binding.seatView.updateCurrentUser(currentUser)
        binding.seatsLayout.updateCurrentUser(currentUser)
    }

    override fun updateVolume(volume: SeatVolume) {
        binding.seatView.onVolumeChanged(volume)
        // The main seat view is given every volume. In the layout, only the seat found for that
        // user uuid gets it, and the call is skipped if no seat is found.
        binding.seatsLayout.findSeatByUserUuid(volume.userUuid)?.onVolumeChanged(volume)
    }

    override fun updateVolumes(volumes: Collection<SeatVolume>) {
        // Returns silently if nobody is signed in or the user has no uuid.
        val currentUser = AuthStore.getInstance().currentUser ?: return
        val currentUserUuid = currentUser.uuid ?: return
        
        // If a uuid appears more than once, associateBy keeps the last volume for it.
        val volumeMap = volumes.associateBy { it.userUuid }
        binding.seatView.onVolumeMapChanged(volumeMap, currentUserUuid)
        binding.seatsLayout.setSeatVolumes(volumeMap, currentUserUuid)
    }

    /**
     * Like updateVolumes, this drops the update when there is no current user uuid.
     */
    override fun updateMutedUsers(muteUserUuids: Collection<String>) {
        val currentUser = AuthStore.getInstance().currentUser ?: return
        val currentUserUuid = currentUser.uuid ?: return
        
        binding.seatView.updateMuteUsers(muteUserUuids, currentUserUuid)
        binding.seatsLayout.setMuteUsers(muteUserUuids, currentUserUuid)
    }

    /**
     * 更新当前用户的静音状态
     *
     * @param mute 是否静音
     */
    override fun setMuted(mute: Boolean) {
        // Does nothing when no user or uuid is available. In the layout, only the seat holding the
        // current user is updated.
        AuthStore.getInstance().currentUser?.uuid?.let { uuid ->
            binding.seatView.updateMuteForUser(uuid, mute)
            binding.seatsLayout.findSeatByUserUuid(uuid)?.updateMuteForUser(uuid, mute)
        }
    }

    override fun playAnimation(animationAssetUrl: String) {
        binding.seatView.applySoundWaveIfMatch(animationAssetUrl)
        // The main seat applies the animation only if its own check matches, while the layout
        // receives the URL for all its seats.
        binding.seatsLayout.setAnimationAssetUrl(animationAssetUrl)
    }

    /**
     * The same flag scales the main seat and sets speaking in the layout, so turning mini mode on
     * also enables speaking there.
     */
    override fun setMiniMode(miniMode: Boolean) {
        binding.seatView.setScaled(miniMode)
        binding.seatsLayout.setSpeakingEnabled(miniMode)
    }
}
