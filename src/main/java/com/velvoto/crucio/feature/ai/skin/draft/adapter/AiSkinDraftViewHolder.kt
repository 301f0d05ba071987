/*
 * Holds the draft card binding and the cover width, 90 dp in pixels, used for cover URLs; init
 * runs once per holder, not on every bind.
 */
package com.velvoto.crucio.feature.ai.skin.draft.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinDraftBinding
import unnamed.CommonUtils2
import unnamed.DimenUtils

class AiSkinDraftViewHolder(val binding: ItemAiSkinDraftBinding) : RecyclerView.ViewHolder(binding.root) {
    val coverWidth = DimenUtils.dp(90)

    init {
        CommonUtils2.setPointF(0.5F, 0.0F, binding.coverView.hierarchy)
    }

    companion object
}
