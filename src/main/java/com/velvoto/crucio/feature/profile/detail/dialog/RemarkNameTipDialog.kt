package com.velvoto.crucio.feature.profile.detail.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import unnamed.MmkvStore

/**
 * Full-screen guide overlay that shows where a remark name is set on another user's profile.
 * A tap anywhere closes it, and once closed the guide counts as seen, so the profile page stops
 * showing it.
 */
class RemarkNameTipDialog : BaseDialogFragment(R.layout.dialog_name_remark_tip) {

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            fullScreen = true
            transparentBackground = true
        }.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MmkvStore.getStore().putBoolean(GUIDE_COMPLETED_KEY, true)
    }

    companion object {
        /** The key ProfileFragment reads before showing this guide. */
        const val GUIDE_COMPLETED_KEY = "profile_remark_name_guide_completed_v2"

        fun newInstance(): RemarkNameTipDialog = RemarkNameTipDialog()
    }
}
