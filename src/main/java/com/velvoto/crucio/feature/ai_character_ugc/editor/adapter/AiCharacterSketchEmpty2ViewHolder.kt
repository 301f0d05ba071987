/*
 * Holds the empty-slot item view; the adapter binds no data to it and only attaches a click that
 * calls the listener's edit callback.
 */
package com.velvoto.crucio.feature.ai_character_ugc.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterSketchEmptyBinding

class AiCharacterSketchEmpty2ViewHolder(binding: ItemAiCharacterSketchEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
