/*
 * Keeps a role-header leaderboard row's binding and builds the two-line count text for it. The
 * first line is a formatted count styled with a number font, and the second is a smaller, dimmer
 * label. sourceView gets a LinkMovementMethod so that LinkClickableSpan instances in its text can
 * receive taps. Each span forwards its CollectionBean to a CollectionLinkListener and draws as
 * blue link text without an underline.
 */
package com.velvoto.crucio.feature.discovery.leaderboard.viewholder

import android.content.Context
import android.graphics.Typeface
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.ItemLeaderboardRoleHeaderBinding
import com.velvoto.crucio.ui.widget.span.CustomTypefaceSpan
import com.velvoto.theme.R
import unnamed.CollectionBean
import unnamed.CollectionLinkListener
import unnamed.DimenUtils
import unnamed.NumberFormatter

class LeaderBoardRoleHeaderViewHolder(val binding: ItemLeaderboardRoleHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(90)
    /**
     * The font is loaded synchronously from the application context. If getFont returns null, a
     * plain bold StyleSpan is used instead. This single span instance is shared by every string
     * that buildSpannedText produces for this holder.
     */
    private val numberSpan: MetricAffectingSpan = ResourcesCompat.getFont(App.context, com.velvoto.crucio.R.font.number).let {
        if (it != null) CustomTypefaceSpan(it) else StyleSpan(Typeface.BOLD)
    }

    init {
        // Without a LinkMovementMethod, ClickableSpans in sourceView's text would draw but never
        // receive clicks.
        binding.sourceView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Produces "<count>\n<wordText>". The count comes from NumberFormatter.formatLargeNumber with
     * the "#.##" pattern and is styled bold, in theme_text_80 and with numberSpan. The label that
     * follows is shown smaller and in theme_text_40.
     */
    fun buildSpannedText(wordCount: Long, wordText: String): SpannedString {
        return buildSpannedString {
            bold {
                inSpans(ForegroundColorSpan(ContextCompat.getColor(binding.root.context, R.color.theme_text_80)), numberSpan) {
                    append(NumberFormatter.formatLargeNumber(wordCount, "#.##"))
                }
            }
            append("\n")
            // 0.6 scales the label relative to the view's text size; for example, 20sp text gives
            // a 12sp label.
            inSpans(RelativeSizeSpan(0.6F)) {
                color(ContextCompat.getColor(binding.root.context, R.color.theme_text_40)) {
                    append(wordText)
                }
            }
        }
    }

    /**
     * Calls target.onCollectionClick with its own CollectionBean when tapped. The context is used
     * only to resolve the link color.
     */
    class LinkClickableSpan(val context: Context, val target: CollectionLinkListener, val link: CollectionBean) : ClickableSpan() {
        override fun onClick(view: View) {
            target.onCollectionClick(link)
        }

        override fun updateDrawState(paint: TextPaint) {
            // The super call applies the paint's link color and turns underlining on. The two
            // lines after it then override both, giving v5_blue with no underline.
            super.updateDrawState(paint)
            paint.color = ContextCompat.getColor(context, R.color.v5_blue)
            paint.isUnderlineText = false
        }
    }

    companion object
}
