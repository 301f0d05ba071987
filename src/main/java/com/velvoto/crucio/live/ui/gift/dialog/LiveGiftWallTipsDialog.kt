/*
 * Alert dialog explaining the gift wall, with a message built from two string resources. Each
 * paragraph gets a 17dp hanging indent and, on API 29 and above, a 24dp line height. Two newlines
 * shrunk to 0.2 relative size separate them. onCreateDialog builds the alert through
 * AppAlertDialog with the fixed AppTheme_Dialog theme, and the message spans are built fresh each
 * time it runs.
 */
package com.velvoto.crucio.live.ui.gift.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan
import android.text.style.RelativeSizeSpan
import androidx.core.text.inSpans
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import li.etc.skycommons.view.DimenUtils

class LiveGiftWallTipsDialog : BaseDialogFragment() {
    private fun buildTips(): SpannedString {
        val span = SpannableStringBuilder()
        // createSpans runs once per paragraph because one span object can cover only one range in
        // a Spannable, so reusing the instances would move them off the first paragraph.
        span.inSpans(*createSpans()) {
            append(App.context.getString(R.string.dialog_stage_gift_wall_title_tips_1))
        }
        // Scaling the two newlines to 0.2 gives a small gap instead of a full blank line.
        span.inSpans(RelativeSizeSpan(0.2f)) {
            append("\n")
            append("\n")
        }
        span.inSpans(*createSpans()) {
            append(App.context.getString(R.string.dialog_stage_gift_wall_title_tips_2))
        }

        return SpannedString.valueOf(span)
    }

    private fun createSpans(): Array<Any> {
        // LineHeightSpan.Standard is only available from API 29
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                LeadingMarginSpan.Standard(0, DimenUtils.dpToPx(17f)),
                LineHeightSpan.Standard(DimenUtils.dpToPx(24f)),
            )
        } else {
            arrayOf(LeadingMarginSpan.Standard(0, DimenUtils.dpToPx(17f)))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppAlertDialog.AlertBuilder(requireContext())
            .setTitle("礼物墙说明")
            .setMessage(buildTips())
            .setCancelable(true)
            .create()!!
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().build()
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_Dialog
    }
}
