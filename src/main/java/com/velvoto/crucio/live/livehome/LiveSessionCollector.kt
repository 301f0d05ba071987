/*
 * Reacts to each lookup of the user's current live room, delivered as a nullable room composite,
 * by choosing how starting a broadcast proceeds. A non-null room blocks the start with an alert
 * that offers to return there, while null opens the launch dialog for the given uuid.
 */
package com.velvoto.crucio.live.livehome

import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.live.ui.prepare.LiveRoomLaunchRadioDialog
import com.velvoto.theme.dialog.AppAlertDialog
import app.util2.DialogUtils
import kotlinx.coroutines.flow.FlowCollector
import app.room2.RoomComposite as LiveComposite

/**
 * Holds the fragment only to reach its activity, context and parent fragment manager, so each emit
 * needs the fragment to be attached.
 */
internal class LiveSessionCollector(
    private val fragment: LiveTabFragment,
    private val uuid: String
) : FlowCollector<LiveComposite?> {

    override suspend fun emit(value: LiveComposite?) {
        handleLiveSession(value)
    }

    private suspend fun handleLiveSession(composite: LiveComposite?) {
        if (composite != null) {
            AppAlertDialog.AlertBuilder(fragment.requireActivity())
                .setTitle("提醒")
                .setMessage("你当前正在其他直播间，不能开播哦！")
                .setCancelable(true)
                .setPositiveButton("返回房间") { _, _ -> returnToLiveRoom(composite) }
                .show()
        } else {
            DialogUtils.showDialog(
                LiveRoomLaunchRadioDialog.newInstance(uuid),
                LiveRoomLaunchRadioDialog::class.java,
                fragment.parentFragmentManager,
                false
            )
        }
    }

    private fun returnToLiveRoom(composite: LiveComposite) {
        LiveActivity.startActivity(fragment.requireContext(), composite)
    }
}
