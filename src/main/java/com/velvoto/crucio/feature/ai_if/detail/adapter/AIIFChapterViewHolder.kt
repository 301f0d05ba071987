/*
 * Wraps one inflated chapter-row binding in a RecyclerView holder and exposes that binding, so the
 * adapter sets each row's views directly instead of looking them up.
 */
package com.velvoto.crucio.feature.ai_if.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiifChapterBinding

class AIIFChapterViewHolder(val binding: ItemAiifChapterBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): AIIFChapterViewHolder {
            return AIIFChapterViewHolder(
                ItemAiifChapterBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
