/*
 * Handles each value emitted by a successful unbind: it closes the loading dialog, redraws the
 * account fields, then shows a success popup.
 */
package com.velvoto.crucio.ui.setting.account

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.view.dialog.LoadingDialogFragment

import kotlinx.coroutines.flow.FlowCollector

class UnbindCollector(private val fragment: AccountSettingFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        LoadingDialogFragment.dismissDialog(fragment.parentFragmentManager)
        fragment.updateUserInfo()
        fragment.showPopup(App.context.getString(R.string.account_setting_unbind_success))
    }
}
