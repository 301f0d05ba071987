/*
 * Draws one sketch-style tile from a bundled drawable chosen per style plus the style's title, and
 * shows selection through the root view's selected flag.
 */
package com.velvoto.crucio.ui.ugc_aiif.character.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiSketchStyleBinding
import com.velvoto.crucio.tools.media.MediaUtils

class AiSketchStyleViewHolder(private val binding: ItemAiSketchStyleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindStyle(style: AiSketchStyle) {
        // Each style listed here maps to its own drawable resource.
        when (style) {
            AiSketchStyle.DefaultStyle -> MediaUtils.showImage(binding.imageView, R.drawable.ugc_ai_sketch_style_default)
            AiSketchStyle.SecondStyle -> MediaUtils.showImage(binding.imageView, R.drawable.ugc_ai_sketch_style_second)
            AiSketchStyle.ThirdStyle -> MediaUtils.showImage(binding.imageView, R.drawable.ugc_ai_sketch_style_third)
        }
        binding.titleView.text = style.title
    }

    fun setSelectedState(isSelected: Boolean) {
        // Only the flag changes here, so the payload binds from the adapter update the highlight
        // without reloading the image.
        binding.root.isSelected = isSelected
    }

    companion object {
        fun create(parent: ViewGroup): AiSketchStyleViewHolder {
            return AiSketchStyleViewHolder(
                ItemAiSketchStyleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
