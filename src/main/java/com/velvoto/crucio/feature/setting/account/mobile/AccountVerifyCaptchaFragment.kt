/*
 * Reuses the captcha screen from AccountMobileCaptchaFragment for the verify step. It changes only
 * the title and reports a finished code through verifyCodeCompleteEvent.
 */
package com.velvoto.crucio.feature.setting.account.mobile

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.launch

/**
 * 验证短信
 */
class AccountVerifyCaptchaFragment : AccountMobileCaptchaFragment() {

    override fun onCodeComplete() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.verifyCodeCompleteEvent.emit(Unit)
        }
    }

    override fun getTitleText(): String {
        return App.getContext().getString(R.string.account_verify_mobile_title)
    }
}
