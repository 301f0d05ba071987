/*
 * Loads account info on the IO dispatcher and hands each result to AccountInfoCollector; API
 * errors go to onFetchAccountError instead.
 */
package com.velvoto.crucio.ui.setting.account

import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun fetchAccountInfo(presenter: AccountSettingPresenter) {
    UserApi.accountInfo()
        .flowOn(Dispatchers.IO)
        .catchApiErrorWithCallback { onFetchAccountError(presenter, it) }
        .collect(AccountInfoCollector(presenter))
}

/**
 * Also used by unbindAccount; it only closes the loading dialog from the presenter's view.
 */
internal fun onFetchAccountError(presenter: AccountSettingPresenter, message: String) {
    LoadingDialogFragment.dismiss(presenter.view.supportFragmentManager)
}
