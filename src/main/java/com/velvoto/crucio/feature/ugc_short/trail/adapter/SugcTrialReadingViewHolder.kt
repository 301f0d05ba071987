/*
 * Holds one trial-reading text row and switches its card between a highlighted look and a plain
 * look depending on the reading ratio.
 */
package com.velvoto.crucio.feature.ugc_short.trail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSugcTrailReadingTextBinding
import com.velvoto.theme.R

class SugcTrialReadingViewHolder(val binding: ItemSugcTrailReadingTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * A non-null ratio tints the card, shows the divider and writes the percentage label; null
     * makes the card transparent and hides the divider, leaving the label text as it was.
     */
    fun bindReadingRatio(ratio: Int?) {
        ratio?.let {
            binding.contentLayout.setCardColors(R.color.accent1_20, null)
            binding.dividerView.isVisible = true
            binding.messageView.text = "试读比例 $it%"
        } ?: run {
            binding.contentLayout.setCardColors(android.R.color.transparent, null)
            binding.dividerView.isVisible = false
        }
    }

    companion object {
        fun create(parent: ViewGroup): SugcTrialReadingViewHolder {
            return SugcTrialReadingViewHolder(
                ItemSugcTrailReadingTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
