/*
 * Receives each successful account-info emission, closing the loading dialog on the fragment's
 * parent manager before redrawing the user fields.
 */
package com.velvoto.crucio.ui.setting.account

import com.velvoto.crucio.view.dialog.LoadingDialogFragment

import kotlinx.coroutines.flow.FlowCollector

class AccountInfoCollector(private val fragment: AccountSettingFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        LoadingDialogFragment.dismissDialog(fragment.parentFragmentManager)
        fragment.updateUserInfo()
    }
}
