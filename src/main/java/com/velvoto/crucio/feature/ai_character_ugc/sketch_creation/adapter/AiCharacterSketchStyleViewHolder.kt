/*
 * Holds the inflated small sketch style item layout; the style adapter builds holders through
 * create and reads imageSize when requesting preview images.
 */
package com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSketchStyleSmallBinding
import unnamed.DimenUtils

/**
 * 角色 Sketch 风格 ViewHolder
 */
class AiCharacterSketchStyleViewHolder(
    val binding: ItemAiSketchStyleSmallBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder as 60 dp in pixels.
     */
    val imageSize = DimenUtils.dpToPx(60)

    companion object {
        fun create(parent: ViewGroup): AiCharacterSketchStyleViewHolder {
            return AiCharacterSketchStyleViewHolder(
                ItemAiSketchStyleSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
