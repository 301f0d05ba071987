package com.velvoto.crucio.feature.profile.user.popup

import android.view.View
import unnamed.UserBean

/**
 * The more dialog's block row (the dialog builds it with kind 0): a blocked user is unblocked
 * (showUserBlock), any other user is blocked (blockUser). The label the dialog shows follows the
 * same flag.
 */
class UserBlockClickListener(
    private val dialog: ProfileUserMoreDialog,
    private val user: UserBean,
    val kind: Byte
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (user.isBlocked) {
            dialog.showUserBlock(user.uuid, user)
        } else {
            dialog.blockUser(user.uuid, user)
        }
    }
}
