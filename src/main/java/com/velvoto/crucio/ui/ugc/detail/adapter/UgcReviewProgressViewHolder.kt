/*
 * Fills one review progress row: connector lines as the adapter requests, then title, description,
 * time and icon styled by whether the step is completed. Factory.create inflates the row without
 * attaching it.
 */
package com.velvoto.crucio.ui.ugc.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcReviewProgressBinding
import app.model.ugc.ProgressStep as ProgressItem

class UgcReviewProgressViewHolder(private val binding: ItemUgcReviewProgressBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(hasTopLine: Boolean, hasBottomLine: Boolean, progress: ProgressItem) {
        binding.topLine.visibility = if (hasTopLine) View.VISIBLE else View.GONE
        binding.bottomLine.visibility = if (hasBottomLine) View.VISIBLE else View.GONE
        binding.titleView.text = progress.title
        // Completed steps get a greenColorBase title, others cloudColorDark.
        binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, if (progress.completed) {
            R.color.greenColorBase
        } else {
            R.color.cloudColorDark
        }))
        binding.messageView.text = progress.desc
        // The time view appears only for completed steps, though its text is set from tips either
        // way.
        binding.timeView.visibility = if (progress.completed) View.VISIBLE else View.GONE
        binding.timeView.text = progress.tips
        binding.iconView.text = progress.iconWord
        // isActivated marks completed steps so any activated-state selector on the icon applies.
        binding.iconView.isActivated = progress.completed
    }

    companion object Factory {
        fun create(parent: ViewGroup): UgcReviewProgressViewHolder {
            val binding = ItemUgcReviewProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UgcReviewProgressViewHolder(binding)
        }
    }
}
