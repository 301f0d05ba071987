/*
 * Holds the inflated binding of one recommendation row and resolves the cover size once per
 * holder; the adapter passes that size when it builds each cover image URL.
 */
package com.velvoto.crucio.feature.story3.recomment_page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStory3RecommendPageBinding
import unnamed.getDimensionPixelSize

class Story3RecommendPageViewHolder(
    val binding: ItemStory3RecommendPageBinding
) : RecyclerView.ViewHolder(binding.root) {
    val coverSize = itemView.context.getDimensionPixelSize(R.dimen.cover_size_96)

    companion object {
        fun create(parent: ViewGroup): Story3RecommendPageViewHolder {
            val binding = ItemStory3RecommendPageBinding.inflate(LayoutInflater.from(parent.context), parent)
            return Story3RecommendPageViewHolder(binding)
        }
    }
}
