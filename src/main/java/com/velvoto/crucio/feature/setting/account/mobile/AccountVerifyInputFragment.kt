/*
 * Reuses the number input screen for the verify step. The hint and title are fixed instead of
 * depending on bundleType, and done emits verifyInputCaptchaRequest instead of captchaRequest.
 */
package com.velvoto.crucio.feature.setting.account.mobile

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.launch

/**
 * 验证手机号
 */
class AccountVerifyInputFragment : AccountMobileInputFragment() {

    override val inputHint: String
        get() {
            return App.getContext().getString(R.string.verify_input_mobile_number_hint)
        }

    override val title: String
        get() {
            return App.getContext().getString(R.string.account_verify_mobile_title)
        }

    /**
     * Done still stores the trimmed number in repository.primaryValue through the base click
     * handler before this runs.
     */
    override fun showCaptcha() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.verifyInputCaptchaRequest.emit(Unit)
        }
    }
}
