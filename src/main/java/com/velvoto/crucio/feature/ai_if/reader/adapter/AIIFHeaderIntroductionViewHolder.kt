/*
 * Renders the introduction after a bold 简介： label. When a line limit is set, an ellipsize listener
 * built from the holder, the listener and the text is attached to the text view. Without a limit,
 * the content area's click and the preview view are turned off.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiifHeaderIntroductionBinding
import unnamed.ErrorListener
import unnamed.NavigationClickListener
import unnamed.TaggedCallback

class AIIFHeaderIntroductionViewHolder(
    val binding: ItemAiifHeaderIntroductionBinding,
    private val maxLines: Int = Int.MAX_VALUE
) : RecyclerView.ViewHolder(binding.root) {
    companion object {}

    init {
        binding.textView.maxLines = maxLines
        binding.previewView.setOnClickListener(NavigationClickListener(this, 3))
    }

    fun bindData(
        introduction: String?,
        introductionListener: ErrorListener?
    ) {
        // Int.MAX_VALUE marks the unlimited case. There the listener is null, so nothing receives
        // ellipsis changes and the content area takes no taps.
        val listener = if (maxLines == Int.MAX_VALUE) {
            binding.contentLayout.setOnClickListener(null)
            binding.contentLayout.isClickable = false
            binding.previewView.isGone = true
            null
        } else {
            TaggedCallback(this, introductionListener, introduction.orEmpty())
        }

        binding.textView.ellipsizeListener = listener as ((Boolean) -> Unit)?

        val spannedString = buildSpannedString {
            inSpans(StyleSpan(Typeface.BOLD)) { append("简介：") }
            // Null text still renders, as the label alone.
            append(introduction.orEmpty())
        }
        binding.textView.text = spannedString
    }
}
