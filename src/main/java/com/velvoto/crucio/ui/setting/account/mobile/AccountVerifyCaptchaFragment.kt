/*
 * Captcha step of the verify flow: it shows the verify hint as its title and, once the code is
 * complete, emits verifyCodeCompleteEvent on the shared view model.
 */
package com.velvoto.crucio.ui.setting.account.mobile

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.launch
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileCaptchaFragment

class AccountVerifyCaptchaFragment : AccountMobileCaptchaFragment() {
    override fun getTitleText(): String {
        return App.getContext().getString(R.string.account_captcha_verify_hint)
    }

    /**
     * The emit runs in the view lifecycle scope and is cancelled if the view is destroyed first.
     */
    override fun onCodeComplete() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.verifyCodeCompleteEvent.emit(Unit)
        }
    }
}
