/*
 * Builds a plain-text debug report of the current live session when the view is created, shows it
 * in the dialog, copies it to the clipboard and shows a toast. The report holds the room name and
 * id, one block per occupied seat, the device user agent, the current time and the Rtc2Engine log
 * lines. The mic columns come from getMicStatus and getRemoteMicStatus, fed by the local mute flag
 * and the remotely muted user ids that the RTC repository holds for the current room.
 */
package com.velvoto.crucio.live.ui.dialog

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.databinding.DialogLiveDebugInfoBinding
import com.velvoto.crucio.instances.DeviceInfo
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.rtc2.Rtc2Engine
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import li.etc.skycommons.os.viewBinding
import unnamed.DimenUtils as DateFormatter
import unnamed.UiHelper
import unnamed.ToastUtils
import livemodel.LiveSeat
import java.util.Date
import unnamed.User

class LiveDebugInfoDialogFragment : BaseDialogFragment(2131558572) {
    private val binding: DialogLiveDebugInfoBinding by viewBinding(DialogLiveDebugInfoBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no streaming session there is nothing to report, so the dialog closes itself before
        // any view is filled.
        val streamingSession = LiveManager.shared.streamingSession ?: run {
            dismissAllowingStateLoss()
            return
        }
        val rtcRoom = LiveManager.shared.rtcRoom
        val rtcRepository = Rtc2Engine.getRepositoryFor(rtcRoom)

        val liveComposite = streamingSession.liveComposite
        val currentUser = AuthStore.getInstance().user
        val liveSeats = streamingSession.seats()

        val selfMutedStatus = rtcRepository?.localMicMute
        // With no repository this is an empty list, not null, so other users' remote_mic then
        // shows the open-mic label rather than Unknown.
        val selfMutedUsers = rtcRepository?.remoteMuteUserStore?.getMutedUsers(rtcRoom) ?: emptyList<String>()

        val textBuilder = StringBuilder()

        val roomName = liveComposite.room.name
        textBuilder.append("room_name: $roomName")
        textBuilder.append("\n")

        val roomId = liveComposite.room.uuid
        textBuilder.append("room_id: $roomId")
        textBuilder.append("\n")

        // Only seats holding a user are listed; every other seat kind is skipped.
        liveSeats.filterIsInstance<LiveSeat.SeatUser>().forEach { seat ->
            val user = seat.user

            // Positions print one-based, so position 0 shows as streamer1.
            textBuilder.append("streamer${seat.position + 1}")
            textBuilder.append("\n\t")
            textBuilder.append("name: ${user.name}")
            textBuilder.append("\n\t")
            textBuilder.append("id: ${seat.uuid}")
            textBuilder.append("\n\t")
            // Prints the inverse of isEnabled, so an enabled seat shows false.
            textBuilder.append("baned: ${!seat.isEnabled()}")
            textBuilder.append("\n\t")
            textBuilder.append("roomRole: ${seat.seatUser.roomRole}")
            textBuilder.append("\n\t")

            val localMicStatus = getMicStatus(user, currentUser, selfMutedStatus)
            textBuilder.append("local_mic: $localMicStatus")

            textBuilder.append("\n\t")
            val remoteMicStatus = getRemoteMicStatus(user, currentUser, selfMutedUsers.toSet())
            textBuilder.append("remote_mic: $remoteMicStatus")

            textBuilder.append("\n")
        }

        val deviceUa = DeviceInfo.getInstance().getUserAgent()
        textBuilder.append("device_ua: $deviceUa")

        textBuilder.append("\n")
        val currentDate = DateFormatter.formatDate(Date(), "yyyy-MM-dd HH:mm:ss")
        textBuilder.append("current_time: $currentDate")

        textBuilder.append("\n")
        textBuilder.append("audio_states:")
        val audioStateString = Rtc2Engine.getLogs()
        audioStateString.forEach {
            textBuilder.append("\n\t")
            textBuilder.append(it)
        }

        val text = textBuilder.toString()
        binding.infoText.text = text
        UiHelper.copyToClipboard(requireContext(), text, false)
        ToastUtils.show("调试信息已复制到剪切板")
    }

    fun getMicStatus(seatUser: User, currentUser: User?, localDisableMic: Boolean?): String {
        // Reports a state only for the signed-in user's own seat, because the local flag describes
        // this device alone; any other seat, or a null flag when there is no repository, gives
        // Unknown.
        return if (currentUser != null && currentUser.uuid == seatUser.uuid && localDisableMic != null) {
            if (localDisableMic) "闭麦" else "开麦"
        } else {
            "Unknown"
        }
    }

    fun getRemoteMicStatus(seatUser: User, currentUser: User?, remoteDisableMicUsers: Set<String>?): String {
        val seatUserDisableMic = remoteDisableMicUsers?.contains(seatUser.uuid)

        // The signed-in user's own seat is labelled Local whatever the set holds, since its state
        // is already in local_mic.
        return if (currentUser != null && seatUser.uuid == currentUser.uuid) {
            "Local"
        } else if (seatUserDisableMic != null) {
            if (seatUserDisableMic) "闭麦" else "开麦"
        } else {
            "Unknown"
        }
    }

    companion object {
        fun newInstance(): LiveDebugInfoDialogFragment {
            return LiveDebugInfoDialogFragment()
        }
    }
}
