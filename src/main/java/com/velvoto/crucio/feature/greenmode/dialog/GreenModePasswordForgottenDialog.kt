/*
 * Shows a one-button dialog from the dialog_green_mode_password_forgotten layout. It uses the same
 * shared dialog config and alert theme as GreenModeDialog but skips the grayscale step, because it
 * does not override onDialogCreated.
 */
package com.velvoto.crucio.feature.greenmode.dialog

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogGreenModePasswordForgottenBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.ClickListenerHolder
import unnamed.CommonUtils2
import unnamed.createViewBinding

/**
 * 忘记密码的弹窗
 */
class GreenModePasswordForgottenDialog : BaseDialogFragment(R.layout.dialog_green_mode_password_forgotten) {
    private val binding by createViewBinding(DialogGreenModePasswordForgottenBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return CommonUtils2.createDialogBuilder()
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_alert
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The done button is the only view given a listener, and that listener gets this fragment
        // and the integer 7.
        binding.doneButton.setOnClickListener(ClickListenerHolder(this, 7))
    }
}
