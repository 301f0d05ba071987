/*
 * Holds the binding for one recommended-skin row and inflates it from the parent's context. The
 * adapter reads size from here to request images at 108 dp.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinConfigRecommendBinding
import unnamed.DimenUtils

class AiChatSkinConfigRecommendItemViewHolder(val binding: ItemAiSkinConfigRecommendBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel value of 108 dp from DimenUtils, computed once per holder.
     */
    val size = DimenUtils.dp(108)

    companion object {
        fun create(parent: ViewGroup): AiChatSkinConfigRecommendItemViewHolder {
            return AiChatSkinConfigRecommendItemViewHolder(
                ItemAiSkinConfigRecommendBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
