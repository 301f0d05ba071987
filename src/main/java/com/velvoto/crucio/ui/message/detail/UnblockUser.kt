/*
 * Sends an unblock request for the target user's uuid behind a loading dialog, then refreshes the
 * shared user observer with the returned user and shows a removal toast.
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

suspend fun unblockUser(targetUserBean: UserProfile, activity: MessageDetailActivity) {
    // flowOn shifts just the removeBlock request to the IO dispatcher; dialog handling and
    // collection run where the caller runs.
    UserApi
        .instance
        .removeBlock(targetUserBean.uuid)
        .flowOn(Dispatchers.IO)
        .onStart {
            LoadingDialogFragment.newInstance(false).show(activity.supportFragmentManager)
        }
        .onCompletion {
            // Called whether the flow ends normally, fails or is cancelled.
            LoadingDialogFragment.dismiss(activity.supportFragmentManager)
        }
        .catchApiErrorWithCallback {
            ToastUtils.show(it)
        }.collect {
            UserObserverViewModel.updateUser(it)
            ToastUtils.showRes(R.string.message_block_remove_alert)
        }
}
