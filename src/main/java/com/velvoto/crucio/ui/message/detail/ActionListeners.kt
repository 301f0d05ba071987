/*
 * Routes the message list's item callbacks to the owning message-detail activity: avatar taps open
 * a profile, photo taps open the large photo viewer, action strings are parsed as URIs and handed
 * to the router, and delete actions call the activity's deleteMessage. Each callback is a lambda
 * property built once when the listener is created.
 */
package com.velvoto.crucio.ui.message.detail

import android.net.Uri
import clipboard.ClipboardHelper
import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.crucio.ui.message.detail.adapter.MessageDetailAdapter2
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import li.etc.widget.largedraweeview.LargeDraweeInfo
import com.velvoto.crucio.instances.CrucioUriRouter as UriRouter

// Action Listener 绑定
internal class ActionListeners(
    private val activity: MessageDetailActivity2
) : MessageDetailAdapter2.MessageItemListener {

    override val avatarClick: (String) -> Unit = {
        ProfileFragment.start(activity, it)
    }

    override val largePhotoClick: (LargeDraweeInfo) -> Unit = {
        LargePhotoActivity.start(activity, it)
    }

    override val actionClick: (String) -> Unit = {
        UriRouter.openUri(activity, Uri.parse(it))
    }

    /**
     * The items come from R.array.message_menu and are matched by position: index 0 deletes the
     * message, index 1 copies its content, and any other index does nothing, so the array order
     * must stay in step with this when.
     */
    override val menuClick: (messageUuid: String, content: String) -> Unit = { messageUuid, content ->
        AppAlertDialog.AlertBuilder(activity)
            .setItems(R.array.message_menu) { _, which ->
                when (which) {
                    0 -> activity.deleteMessage(messageUuid)
                    1 -> ClipboardHelper.copy(activity, content)
                }
            }
            .show()
    }

    override val messageDeleteClick: (String) -> Unit = {
        activity.deleteMessage(it)
    }
}
