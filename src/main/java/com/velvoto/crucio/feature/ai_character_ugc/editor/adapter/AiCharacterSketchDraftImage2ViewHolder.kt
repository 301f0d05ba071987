/*
 * Holds the binding of a draft sketch item whose image is ready, plus fixed sizes the adapter
 * reads when it builds image URLs and sets the card width for the selected or unselected state.
 */
package com.velvoto.crucio.feature.ai_character_ugc.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterSketchDraftImageBinding
import unnamed.DimenUtils

class AiCharacterSketchDraftImage2ViewHolder(
    val binding: ItemAiCharacterSketchDraftImageBinding
) : RecyclerView.ViewHolder(binding.root) {
    val imageWidth: Int = DimenUtils.dp(112)
    val imageHeight: Int = DimenUtils.dp(480)
    val selectedSize: Int = DimenUtils.dp(112)
    val unselectedSize: Int = DimenUtils.dp(106)

    companion object
}
