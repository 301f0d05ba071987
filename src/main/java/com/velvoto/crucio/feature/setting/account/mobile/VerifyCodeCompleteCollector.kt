/*
 * On each emission, reads the mobile number and code held in the activity's repository; if both
 * are set, it shows a loading dialog and starts verifyCodeComplete in the activity's lifecycle
 * scope, otherwise it does nothing.
 */
package com.velvoto.crucio.feature.setting.account.mobile

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 已验证收集器
 */
class VerifyCodeCompleteCollector(private val activity: AccountMobileActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val mobile = activity.repository.primaryValue
        val code = activity.repository.secondaryValue

        if (mobile == null || code == null) {
            return
        }

        LoadingDialogFragment.newInstance(false).show(activity.supportFragmentManager)

        activity.lifecycleScope.launch {
            activity.verifyCodeComplete(mobile, code)
        }
    }
}
