/*
 * Takes the User returned by the unblock request, publishes it through UserObserverViewModel, then
 * shows the unblock-success toast.
 */
package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.R
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastHelper as ToastUtil
import unnamed.User

object UserBlockSuccessCollector : FlowCollector<User> {
    override suspend fun emit(value: User) {
        UserObserverViewModel.updateUser(value)
        ToastUtil.show(R.string.toast_user_unblock_success)
    }
}
