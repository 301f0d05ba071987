/*
 * Shows a dialog fragment from the dialog_green_mode layout. It uses the shared dialog config and
 * the alert dialog theme, grayscales the dialog once it exists, and wires two buttons to listeners
 * bound to this fragment.
 */
package com.velvoto.crucio.feature.greenmode.dialog

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogGreenModeBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.base.applyGrayscale
import unnamed.CommonUtils2
import unnamed.DialogButtonListener
import unnamed.createViewBinding

/**
 * 青少年模式弹窗
 */
class GreenModeDialog : BaseDialogFragment(R.layout.dialog_green_mode) {
    private val binding by createViewBinding(DialogGreenModeBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return CommonUtils2.createDialogBuilder()
    }

    override fun onDialogCreated(dialog: BaseDialog) {
        // This runs in onDialogCreated, so the grayscale goes onto the created BaseDialog rather
        // than onto the fragment's view.
        BaseDialogFragment.applyGrayscale(dialog)
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_alert
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons use the same listener type with this fragment, and only the integer
        // differs, 0 here and 1 for the done button.
        binding.greenModeOpenView.setOnClickListener(DialogButtonListener(this, 0))
        binding.doneButton.setOnClickListener(DialogButtonListener(this, 1))
    }

    companion object
}
