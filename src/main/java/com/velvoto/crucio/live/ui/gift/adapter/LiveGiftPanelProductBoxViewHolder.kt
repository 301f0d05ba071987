/*
 * Renders one box entry of the gift panel. bind loads the box image at a size derived from 60dp
 * and shows the title and count, then passes the selection state to updateSelected. The adapter
 * also calls updateSelected on its own for selection-only payload updates. The cached selected
 * flag lets repeated calls with the same state skip restyling.
 */
package com.velvoto.crucio.live.ui.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveGiftPanelProductBoxBinding
import density.DensityUtils as DimenUtils
import image.ImageUrls
import nb.BoxModel

class LiveGiftPanelProductBoxViewHolder(private val binding: ItemLiveGiftPanelProductBoxBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Starts as false, so a first bind with false leaves the root view untouched.
     */
    private var selected: Boolean = false

    // 默认icon尺寸
    private val iconSize = DimenUtils.dpToPx(60)

    companion object {
        fun create(parent: ViewGroup): LiveGiftPanelProductBoxViewHolder {
            return LiveGiftPanelProductBoxViewHolder(
                ItemLiveGiftPanelProductBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bind(box: BoxModel, selected: Boolean) {
        // Requests the image at the icon's pixel size rather than at its full size.
        binding.image.setImageURI(ImageUrls.buildImageUrl(box.image, iconSize))
        binding.title.text = box.title
        binding.button.text = box.count.toString()

        updateSelected(selected)
    }

    fun updateSelected(selected: Boolean) {
        if (this.selected == selected) {
            return
        }
        this.selected = selected

        // A selected row gets a white stroke, and an unselected one gets a transparent fill and
        // stroke.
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
