package com.velvoto.crucio.feature.ugc_aiif.create.character.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAugcCreateSketchBinding
import unnamed.DimenUtils

class AugcCreateSketchViewHolder(val binding: ItemAugcCreateSketchBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Edge length of the sketch thumbnail: 48 dp converted to pixels for the current display.
     */
    private val sketchSize = DimenUtils.dpToPx(48)

    companion object
}
