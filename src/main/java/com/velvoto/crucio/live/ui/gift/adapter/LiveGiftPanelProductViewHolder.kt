/*
 * Renders one gift entry of the gift panel. bind loads the gift image at a size derived from 60dp
 * and fills in the title and count, then applies the selection through updateSelected. The adapter
 * also calls updateSelected directly when only the selection changes. A cached flag skips
 * restyling when the requested state is already shown.
 */
package com.velvoto.crucio.live.ui.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveGiftPanelProductBinding
import density.DensityUtils as DimenUtils
import image.ImageUrls
import com.velvoto.crucio.live.ui.effect.component.Gift

class LiveGiftPanelProductViewHolder(private val binding: ItemLiveGiftPanelProductBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Starts as false, so a first bind with false does not touch the root view.
     */
    private var selected: Boolean = false

    // 默认icon尺寸
    private val iconSize = DimenUtils.dpToPx(60)

    companion object {
        fun create(parent: ViewGroup): LiveGiftPanelProductViewHolder {
            return LiveGiftPanelProductViewHolder(
                ItemLiveGiftPanelProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bind(gift: Gift, selected: Boolean) {
        // Builds the image URL for the icon's pixel size, so the image is loaded at the size it is
        // shown.
        binding.image.setImageURI(ImageUrls.buildImageUrl(gift.image, iconSize))
        binding.title.text = gift.title
        binding.button.text = gift.count.toString()

        updateSelected(selected)
    }

    fun updateSelected(selected: Boolean) {
        if (this.selected == selected) {
            return
        }
        this.selected = selected

        // Selection switches the root between a white stroke and a transparent fill and stroke.
        binding.root.isSelected = selected
        if (selected) {
            binding.root.updateColors(
                R.color.stroke_white,
                strokeColorRes = R.color.white
            )
        } else {
            binding.root.updateColors(
                android.R.color.transparent,
                strokeColorRes = android.R.color.transparent
            )
        }
    }
}
