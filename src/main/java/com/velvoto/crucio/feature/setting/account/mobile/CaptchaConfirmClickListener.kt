package com.velvoto.crucio.feature.setting.account.mobile

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.launch
import unnamed.ToastUtils

/**
 * 需要图形验证码弹窗的确认点击监听器
 */
class CaptchaConfirmClickListener(private val dialog: ImageCaptchaRequestDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val captcha = dialog.binding.editTextView.text?.trim()?.toString() ?: ""
        if (captcha.isEmpty()) {
            ToastUtils.showToast(App.getContext().getString(R.string.landing_input_captcha_hint))
            return
        }

        val mobile = dialog.mobile
        if (mobile.isNullOrEmpty()) {
            return
        }

        // Cancel any earlier request so at most one captcha check runs at a time.
        dialog.pendingJob?.cancel()
        dialog.binding.doneView.isEnabled = false

        // Tied to the dialog's view lifecycle, so the job is cancelled when that view is
        // destroyed.
        // getCaptchaCode records its own request job in pendingJob.
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            dialog.getCaptchaCode(mobile, captcha)
        }
    }
}
