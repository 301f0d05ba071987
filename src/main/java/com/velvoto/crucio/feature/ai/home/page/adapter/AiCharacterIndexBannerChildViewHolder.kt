/*
 * Holds the inflated binding of one carousel page and builds it through create, which inflates
 * against the parent without attaching it, so RecyclerView adds the view itself.
 */
package com.velvoto.crucio.feature.ai.home.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterIndexBannerChildBinding

class AiCharacterIndexBannerChildViewHolder(val binding: ItemAiCharacterIndexBannerChildBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): AiCharacterIndexBannerChildViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return AiCharacterIndexBannerChildViewHolder(ItemAiCharacterIndexBannerChildBinding.inflate(inflater, parent, false))
        }
    }
}
