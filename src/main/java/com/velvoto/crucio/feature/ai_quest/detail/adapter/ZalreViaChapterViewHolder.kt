/*
 * Wraps an inflated chapter row binding in a RecyclerView holder so the adapter can reach its
 * views; create inflates the binding from the parent's context and returns it.
 */
package com.velvoto.crucio.feature.ai_quest.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemZalreViaChapterBinding

class ZalreViaChapterViewHolder(val binding: ItemZalreViaChapterBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ZalreViaChapterViewHolder {
            val binding = ItemZalreViaChapterBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ZalreViaChapterViewHolder(binding)
        }
    }
}
