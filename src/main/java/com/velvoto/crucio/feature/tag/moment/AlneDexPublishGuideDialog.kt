/*
 * Shows a full-screen, non-cancelable guide dialog with a transparent background and no dimming
 * behind it. Clicks on the root view go to a MultiCaseClickListener built with this dialog and
 * case 0.
 */
package com.velvoto.crucio.feature.tag.moment

import android.os.Bundle
import android.view.View

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogMomentPublishGuideBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR

import unnamed.MultiCaseClickListener
import unnamed.createViewBinding

class AlneDexPublishGuideDialog : BaseDialogFragment(R.layout.dialog_moment_publish_guide) {

    companion object {}

    private val binding by createViewBinding(DialogMomentPublishGuideBinding::bind)

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            // A dim amount of 0 leaves the content behind the dialog undimmed, while fullScreen
            // lets the layout span the window.
            dimAmount = 0f
            fullScreen = true
            transparentBackground = true
        }.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With isCancelable false, back presses and outside touches do not dismiss the dialog.
        isCancelable = false
        binding.root.setOnClickListener(MultiCaseClickListener(this, 0))
    }
}
