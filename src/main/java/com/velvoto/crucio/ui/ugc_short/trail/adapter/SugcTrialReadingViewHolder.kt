/*
 * Holds one dialog row: bind shows the text and forwards taps with the row's adapter position, and
 * bindTrialPercent toggles the highlight, divider and percent label depending on whether a percent
 * is given.
 */
package com.velvoto.crucio.ui.ugc_short.trail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSugcTrailReadingTextBinding
import unnamed.UgcDialogComposite as DialogComposite

class SugcTrialReadingViewHolder(val binding: ItemSugcTrailReadingTextBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(composite: DialogComposite, itemClickListener: (Int) -> Unit) {
        // The trimmed text gets two full-width spaces in front as a paragraph indent.
        val text = "　　${composite.dialog.text.trim()}"
        binding.textView.text = text

        binding.textView.setOnClickListener {
            // The position is read at tap time rather than captured at bind, so it follows later
            // moves of the row.
            itemClickListener(bindingAdapterPosition)
        }
    }

    fun bindTrialPercent(trialPercent: Int?) {
        if (trialPercent != null) {
            binding.cardLayout.setCardBackgroundColorRes(R.color.yellow)
            binding.divider.visibility = View.VISIBLE
            binding.messageView.text = "试读比例 ${trialPercent}%"
        } else {
            binding.cardLayout.setCardBackgroundColorRes(android.R.color.transparent)
            binding.divider.visibility = View.GONE
        }
    }

    companion object Creator {
        fun create(parent: ViewGroup): SugcTrialReadingViewHolder {
            val binding = ItemSugcTrailReadingTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SugcTrialReadingViewHolder(binding)
        }
    }
}
