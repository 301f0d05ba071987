/*
 * Wraps the hint row's binding and sets the single text line chosen by the adapter for Empty and
 * Aside states.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAugcCharacterSketchHintBinding

class AugcCharacterSketchHintViewHolder(internal val binding: ItemAugcCharacterSketchHintBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(text: String) {
        binding.hintTextView.text = text
    }

    companion object {

    }
}
