/*
 * Runs a "weixin" or "qq" unbind, then refreshes account info while a loading dialog shows;
 * results reach AccountInfoCollector and errors reach onFetchAccountError.
 */
package com.velvoto.crucio.ui.setting.account

import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun unbindAccount(client: String, presenter: AccountSettingPresenter) {
    // The unbind request is fetched first; the account info is reloaded once it completes.
    val unbindRequest = when (client) {
        "weixin" -> UserApi.unbindWeixin()
        "qq" -> UserApi.unbindQq()
        else -> return
    }
    // Shown only after the client is recognised, so an unknown client returns with no dialog to
    // dismiss.
    LoadingDialogFragment.newInstance().show(presenter.view.supportFragmentManager, "loading")
    unbindAccountFlow(unbindRequest)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWithCallback { onFetchAccountError(presenter, it) }
        .collect(AccountInfoCollector(presenter))
}
