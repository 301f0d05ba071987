/*
 * Holds the binding of the final sketch item and the two sizes that the adapter passes to
 * ApiUrl.Image.buildUrlOn when it builds the item's image URLs.
 */
package com.velvoto.crucio.feature.ai_character_ugc.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterSketchFinalBinding
import unnamed.DimenUtils

class AiCharacterSketchFinalImageViewHolder(
    val binding: ItemAiCharacterSketchFinalBinding
) : RecyclerView.ViewHolder(binding.root) {
    val imageWidth: Int = DimenUtils.dp(112)
    val imageHeight: Int = DimenUtils.dp(480)

    companion object
}
