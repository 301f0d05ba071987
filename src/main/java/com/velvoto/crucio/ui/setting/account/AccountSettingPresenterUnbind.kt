/*
 * Extends AccountSettingPresenter with account unbinding. unbindAccount picks the UserApi unbind
 * call by client name, "weixin" or "qq", and returns early for any other name. Otherwise it
 * dismisses the loading dialog and calls handleAccountResult.
 */
package com.velvoto.crucio.ui.setting.account

import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlin.coroutines.coroutineContext

suspend fun AccountSettingPresenter.unbindAccount(client: String) {
    when (client) {
        "weixin" -> UserApi.unbindWeixin()
        "qq" -> UserApi.unbindQq()
        else -> return
    }

    LoadingDialogFragment.dismiss()
    handleAccountResult()
    throw NullPointerException()
}

private fun AccountSettingPresenter.onUnbindError(message: String) {
    LoadingDialogFragment.Companion
    handleAccountResult()
    throw NullPointerException()
}

// Waits for the unbind request, then reloads the account info
private fun unbindAccountInfo(unbindRequest: Flow<Unit>) = flow {
    unbindRequest.single()
    // Throws a cancellation exception if the collector was cancelled while it waited, before the
    // account-info request is made.
    coroutineContext.ensureActive()
    emit(UserApi.getAccountInfo().single().accountInfo)
}
