/*
 * Shows a dialog with a title, one OK button and a message built from three privilege-description
 * string resources joined into a single styled text. Each paragraph keeps its first line flush and
 * indents its wrapped lines by 17dp, and on API 29 and above it also gets a fixed 24dp line
 * height. The blank line between paragraphs is shrunk to a small gap. The message is built once,
 * when the dialog is created.
 */
package com.velvoto.crucio.live.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan
import android.text.style.RelativeSizeSpan
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.DimenUtils

class LiveAdminTipsDialog: BaseDialogFragment() {
    companion object {
        /**
         * Does nothing, so the positive button adds no action of its own.
         */
        fun onConfirm(di: DialogInterface, i: Int) {}
    }

    private fun createTipsText(): SpannedString {
        val builder = SpannableStringBuilder()
        // A new span array is made for each paragraph because a span object can be attached to a
        // Spannable only once, and setting it again would move it instead of copying it.
        createSpans().apply {
            val start = builder.length
            builder.append(App.context.getString(R.string.live_admin_privilege_description))
            forEach {
                // With an exclusive end, the "\n\n" appended next does not grow this span, so the
                // indent and line height stay on the paragraph text.
                builder.setSpan(it, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        // Scales the two newlines to a fifth of their size, so the empty line between paragraphs
        // becomes a short gap instead of a full-height line.
        RelativeSizeSpan(0.2f).let {
            val start = builder.length
            builder.append("\n")
            builder.append("\n")
            builder.setSpan(it, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        createSpans().apply {
            val start = builder.length
            builder.append(App.context.getString(R.string.live_anchor_privilege_description))
            forEach {
                builder.setSpan(it, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        RelativeSizeSpan(0.2f).let {
            val start = builder.length
            builder.append("\n")
            builder.append("\n")
            builder.setSpan(it, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        createSpans().apply {
            val start = builder.length
            builder.append(App.context.getString(R.string.live_owner_privilege_description))
            forEach {
                builder.setSpan(it, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        // Returns an immutable copy of the built text and spans.
        return SpannedString(builder)
    }

    // Line height span is only available from API 29
    private fun createSpans(): Array<Any> {
        // LeadingMarginSpan.Standard(0, 17dp) leaves the first line at 0 and indents every
        // following line by 17dp.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                LeadingMarginSpan.Standard(0, DimenUtils.dpToPx(17)),
                LineHeightSpan.Standard(DimenUtils.dpToPxSize(24))
            )
        } else {
            arrayOf(LeadingMarginSpan.Standard(0, DimenUtils.dpToPx(17)))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppAlertDialog.AlertBuilder(requireContext()).apply {
            setTitle(App.context.getString(R.string.live_admin_chat_tips))
            setMessage(createTipsText())
            setPositiveButton(App.context.getText(R.string.ok), ::onConfirm)
        }.create()!!
    }

    override fun getTheme(): Int {
        return R.style.Crucio_Theme_Dialog_Live
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }
}
