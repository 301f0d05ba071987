/*
 * Lists hot tags as a ranked list, where the rank is the adapter position plus one and the top
 * three ranks get their own colors. Each row shows the tag name and optional info, and a tap
 * passes only the tag to clickListener. Setting spanSize to a new value rebinds every row with the
 * new width.
 */
package com.velvoto.crucio.feature.search.recommend.adapter

import androidx.core.view.updateLayoutParams
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.theme.R
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.HotTagModel
import unnamed.SearchTagLambda

class SearchHotTagAdapter : SimpleDiffAdapter<HotTagModel, RecyclerView.ViewHolder>() {
    var clickListener: SearchTagLambda? = null

    /** Each row's width in px (one grid column, from the window width); 0 keeps the layout's own width. */
    var spanSize = 0
        set(value) {
            if (field != value) {
                field = value
                notifyItemRangeChanged(0, itemCount)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHotTagViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SearchHotTagViewHolder
        val model = differ.getItem(position)
        val rank = position + 1

        // With spanSize 0 the width is not touched, so a recycled row keeps any width set earlier.
        if (spanSize > 0) {
            holder.itemView.updateLayoutParams { width = spanSize }
        }
        holder.binding.apply {
            // For example, position 0 is rank 1 and gets the first rank color; position 3 is rank
            // 4 and falls back to the theme text color.
            val rankResId = when (rank) {
                1 -> com.velvoto.crucio.R.color.common_rank_top_1
                2 -> com.velvoto.crucio.R.color.common_rank_top_2
                3 -> com.velvoto.crucio.R.color.common_rank_top_3
                else -> R.color.theme_text_40
            }

            rankingView.setTextColor(ContextCompat.getColor(rankingView.context, rankResId))
            rankingView.text = rank.toString()

            titleView.text = model.tag.name

            val info = model.info
            // Null or empty info hides the count view and sets its text to an empty string.
            countView.isVisible = !info.isNullOrEmpty()
            countView.text = info ?: ""

            holder.itemView.setOnClickListener {
                clickListener?.invoke(model.tag)
            }
        }
    }
}
