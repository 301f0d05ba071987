/*
 * Renders one story character as a card with an avatar, a name and a check mark. Selection shows
 * the check and tints the card. create inflates the item layout, and bind fills it each time the
 * holder is reused, setting every view so no state from an earlier item remains.
 */
package com.velvoto.crucio.ui.ugc_aiif.create.character.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAugcCreateSketchBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import mb.StoryCharacter

class AugcCreateSketchViewHolder(private val binding: ItemAugcCreateSketchBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The pixel size for 48dp is computed once per holder and passed to the image URL builder to
     * request an avatar at that size.
     */
    private val imageSize = DimensionUtils.dp(48)
    fun bind(character: StoryCharacter, isSelected: Boolean) {
        binding.imageView.setImageURI(ApiUrl.Image.buildSizedUrl(character.avatar, imageSize))
        binding.nameView.text = character.name

        binding.checkView.isVisible = isSelected

        val backgroundColor = ContextCompat.getColor(binding.root.context, R.color.white8)
        binding.root.setCardColor(
            if (isSelected) {
                // Layers brand_color_1f over the white8 base; the result depends on the
                // foreground's alpha. Unselected cards show the base alone.
                ColorUtils.compositeColors(ContextCompat.getColor(binding.root.context, R.color.brand_color_1f), backgroundColor)
            } else {
                backgroundColor
            }
        )
    }

    companion object {
        fun create(parent: ViewGroup): AugcCreateSketchViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = ItemAugcCreateSketchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AugcCreateSketchViewHolder(binding)
        }
    }
}
