/*
 * Renders review progress steps as a vertical timeline in which each row shows a title,
 * description, tip and icon word. Connector lines are hidden at the list ends, and completed steps
 * are highlighted.
 */
package com.velvoto.crucio.feature.ugc.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemUgcReviewProgressBinding
import com.velvoto.theme.R
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.UgcStoryReviewProgressBean

class UgcReviewProgressAdapter : SimpleDiffAdapter<UgcStoryReviewProgressBean, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemUgcReviewProgressBinding.inflate(LayoutInflater.from(parent.context), parent)
        return UgcReviewProgressViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as UgcReviewProgressViewHolder
        // The first row has no top line and the last row has no bottom line, judged by itemCount
        // at bind time. For example, with three items, row 0 shows only the bottom line, row 1
        // shows both and row 2 shows only the top line, while a single item shows neither.
        val hasTopLine = position != 0
        val hasBottomLine = position != itemCount - 1
        val item = differ.getItem(position)
        with(holder.binding) {
            topLine.visibility = if (hasTopLine) View.VISIBLE else View.GONE
            bottomLine.visibility = if (hasBottomLine) View.VISIBLE else View.GONE

            titleView.apply {
                val title = item.title
                val hasCurrent = item.completed

                text = title
                // Completed steps get the v5_blue title colour, and all other steps get
                // theme_text_80.
                setTextColor(ContextCompat.getColor(context, if (hasCurrent) R.color.v5_blue else R.color.theme_text_80))
            }
            messageView.text = item.desc
            timeView.apply {
                // The tip text is shown only for completed steps.
                visibility = if (item.completed) View.VISIBLE else View.GONE
                text = item.tips
            }
            progressView.apply {
                text = item.icon_word
                // The activated state lets any state-based resources of the progress view mark the
                // step as done.
                isActivated = item.completed
            }
        }
    }
}
