/*
 * Blocks a user by uuid: the request runs on the IO dispatcher and a loading dialog covers it.
 * Failures are toasted through handleApiError, and the returned User goes to UserBlockCollector.
 */
package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastHelper as ToastUtil
import unnamed.User

suspend fun MessageDetailActivity.showBlockUser(targetUserBean: User) {
    val uuid = targetUserBean.uuid
    UserApi.blockUser(uuid)
        .flowOn(Dispatchers.IO)
        .onStart {
            LoadingDialogFragment.newInstance(false).show(supportFragmentManager)
        }
        .onCompletion {
            // Runs whether the flow completes or fails, so the dialog shown in onStart is
            // dismissed in both cases.
            LoadingDialogFragment.dismiss(supportFragmentManager)
        }
        .handleApiError {
            ToastUtil.show(it)
        }
        .collect(UserBlockCollector)
}
