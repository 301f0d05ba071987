/*
 * Holds a self-skin cell binding and avatarSize, which the adapter uses to size image requests.
 * Once at creation, it applies the same CommonUtils2.setPointF(0.5f, 0.0f, …) call to both the
 * cover and animated image hierarchies.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinSelfBinding
import unnamed.CommonUtils2
import unnamed.DimenUtils

class AiSkinSelfViewHolder(val binding: ItemAiSkinSelfBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(90)

    init {
        CommonUtils2.setPointF(0.5f, 0.0f, binding.coverView.hierarchy)
        CommonUtils2.setPointF(0.5f, 0.0f, binding.animatedImageView.hierarchy)
    }

    companion object {
        fun create(parent: ViewGroup): AiSkinSelfViewHolder {
            return AiSkinSelfViewHolder(ItemAiSkinSelfBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
