/*
 * Routes the fetched verification detail after closing the loading dialog: a passed audit opens
 * the ID-card screen with the stored name and ID text, and the "unknown" or "default" status
 * starts face verification through the fragment's launcher.
 */
package com.velvoto.crucio.ui.setting.account

import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment

import kotlinx.coroutines.flow.FlowCollector

import unnamed.AccountVerificationBean as IdCardVerifyInfo

class VerificationCollector(private val fragment: AccountSettingFragment) : FlowCollector<IdCardVerifyInfo> {
    override suspend fun emit(value: IdCardVerifyInfo) {
        LoadingDialogFragment.dismissDialog(fragment.parentFragmentManager)
        // A null status returns here with the dialog already closed, and statuses other than the
        // three listed do nothing.
        when (value.status ?: return) {
            "auditpass" -> {
                AccountFaceVerify2IDCardActivity.start(fragment.requireContext(), value.realNameText, value.chnIdText)
            }

            "unknown", "default" -> {
                fragment.bindMobileLauncher.launch(AccountFaceVerify2IDCardActivity.newIntent(fragment.requireContext()))
            }
        }
    }
}
