/*
 * Sends a block request for the target user's uuid, with a loading dialog shown while it runs,
 * then updates the shared user observer and shows a confirmation toast.
 */
package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastUtils
import app.user.UserProfile

suspend fun blockUser(targetUserBean: UserProfile, activity: MessageDetailActivity) {
    // Only the request above flowOn runs on the IO dispatcher; the later steps stay in the
    // caller's context.
    UserApi
        .instance
        .addBlock(targetUserBean.uuid)
        .flowOn(Dispatchers.IO)
        .onStart {
            LoadingDialogFragment.newInstance(false).show(activity.supportFragmentManager)
        }
        .onCompletion {
            // onCompletion runs after success, error or cancellation, so the dialog is dismissed
            // on every outcome.
            LoadingDialogFragment.dismiss(activity.supportFragmentManager)
        }
        .catchApiErrorWithCallback {
            ToastUtils.show(it)
        }.collect {
            UserObserverViewModel.updateUser(it)
            ToastUtils.showRes(R.string.message_block_add_alert)
        }
}
