/*
 * Fills the role info row with the relation and fan counts, and routes taps on them and on the
 * affiliation icon to dialogs opened by the callback. buildTitleText formats each count as a
 * two-line spanned label.
 */
package com.velvoto.crucio.feature.role.detail.binder

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeRoleDetailInfoBinding
import com.velvoto.crucio.feature.base.BaseBinder
import li.etc.skycommons.R
import unnamed.DimenUtils
import unnamed.NumberFormatter
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment.RoleDetailInfoCallback

class RoleDetailInfoBinder(val callback: RoleDetailInfoCallback) : BaseBinder<IncludeRoleDetailInfoBinding>() {
    override fun onBound() {
        binding?.run {
            val current = callback.getCurrentRole()
            tvFriendship.text = buildTitleText(current.relationCount, "关系")
            tvFriendship.setOnClickListener {
                callback.showRoleRelationshipDialog()
            }
            // The role's fan count.
            roleFansCountView.text = buildTitleText(current.fansCount, "粉丝")
            roleFansCountView.setOnClickListener {
                callback.showFansDialog()
            }
            ivAffiliation.setOnClickListener {
                callback.showRoleCardDialog()
            }
        }
    }

    companion object {
        fun buildTitleText(count: Long, text: String): SpannedString {
            // NumberFormatter formats the count with the "#" argument; this text keeps the view's
            // own size and color.
            val clickableText = NumberFormatter.formatLargeNumber(count, "#")
            // The label goes on a second line: the count line, a newline, then the label, with
            // only the label in 10 sp faded white.
            val infoText = "\n$text"

            val builder = SpannableStringBuilder()

            builder.append(clickableText)
            // The label line gets the smaller, faded style
            builder.inSpans(
                AbsoluteSizeSpan(DimenUtils.sp(10)),
                ForegroundColorSpan(ContextCompat.getColor(App.getContext(), R.color.fade_white_90))
            ) {
                append(infoText)
            }
            // Copied into an immutable SpannedString so callers cannot change the spans.
            return SpannedString(builder)
        }
    }
}
