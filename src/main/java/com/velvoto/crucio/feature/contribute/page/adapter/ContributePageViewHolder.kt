/*
 * Holds one contribute list row and exposes only the nested story card binding, which is the part
 * the adapter fills.
 */
package com.velvoto.crucio.feature.contribute.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.IncludeContributeDetailStoryBinding
import com.velvoto.crucio.databinding.ItemUgcContributeBinding

class ContributePageViewHolder(rootBinding: ItemUgcContributeBinding) : RecyclerView.ViewHolder(rootBinding.root) {
    /**
     * Rows are bound through this included card, not through the outer item binding.
     */
    val binding: IncludeContributeDetailStoryBinding = rootBinding.storyCard

    companion object {
        fun create(parent: ViewGroup): ContributePageViewHolder {
            val root = ItemUgcContributeBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ContributePageViewHolder(root)
        }
    }
}
