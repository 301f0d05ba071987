/*
 * Input step for a new phone number: the hint and title are fixed whatever the bundleType, and
 * submitting emits verifyInputCaptchaRequest instead of captchaRequest.
 */
package com.velvoto.crucio.ui.setting.account.mobile

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.launch

class AccountVerifyInputFragment : AccountMobileInputFragment() {

    override fun getHintText(): String {
        return App.getContext().getString(R.string.account_new_mobile_input_hint)
    }

    override fun getTitleText(): String {
        return App.getContext().getString(R.string.account_captcha_verify_hint)
    }

    /**
     * Using a separate flow lets view model collectors handle this request apart from the plain
     * captcha request.
     */
    override fun showCaptcha() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.verifyInputCaptchaRequest.emit(Unit)
        }
    }
}
