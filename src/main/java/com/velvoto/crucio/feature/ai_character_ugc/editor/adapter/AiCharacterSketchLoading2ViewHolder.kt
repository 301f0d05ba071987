/*
 * Holds the binding of a draft that is still waiting for its image, along with the two content
 * widths the adapter applies for the selected and unselected states.
 */
package com.velvoto.crucio.feature.ai_character_ugc.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterSketchLoadingBinding
import unnamed.DimenUtils

class AiCharacterSketchLoading2ViewHolder(val binding: ItemAiCharacterSketchLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    val selectedSize: Int = DimenUtils.dp(112)
    val unselectedSize: Int = DimenUtils.dp(106)

    companion object
}
