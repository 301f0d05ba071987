/*
 * Holds the hot-story row binding plus pixel sizes the adapter reads on every bind, computed once
 * per holder. These are the cover size from a dimension resource, and the tag text size and
 * spacing.
 */
package com.velvoto.crucio.feature.search.recommend.adapter

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSearchHotStoryBinding
import unnamed.DimenUtils

class SearchHotStoryViewHolder(val binding: ItemSearchHotStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    val coverSize: Int = DimenUtils.getDimensionPixelSize(binding.root.context, R.dimen.cover_size_45)
    /**
     * Converts with the system display metrics and rounds by adding 0.5 before truncating. For
     * example, at a scaled density of 1.5, 11sp is 16.5px, which gives 17.
     */
    val titleTextSize = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11F, Resources.getSystem().displayMetrics) + 0.5F).toInt()
    val smallSpacing = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, Resources.getSystem().displayMetrics) + 0.5F).toInt()
    val lineSpacing = smallSpacing

    companion object {
        fun create(parent: ViewGroup): SearchHotStoryViewHolder {
            return SearchHotStoryViewHolder(ItemSearchHotStoryBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
    }
}
