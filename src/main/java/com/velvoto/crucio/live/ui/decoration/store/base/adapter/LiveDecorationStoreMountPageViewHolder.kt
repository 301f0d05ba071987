/*
 * Renders one mount decoration card in a RecyclerView. bind writes the decoration name and the
 * product price, toggles the owned badge, and loads the image from a URL built for a fixed size
 * before it applies the selection style. updateSelected restyles alone when only the selection
 * changes, and create inflates the item layout.
 */
package com.velvoto.crucio.live.ui.decoration.store.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveDecorationStoreMountPageBinding
import density.DensityUtils as DimenUtils
import image.ImageUrls
import pb.DecorationComposite

class LiveDecorationStoreMountPageViewHolder(private val binding: ItemLiveDecorationStoreMountPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder from 120dp and passed as the requested size when the image URL is
     * built.
     */
    private val mountSize = DimenUtils.dpToPx(120)

    fun bind(composite: DecorationComposite, isSelected: Boolean) {
        binding.priceText.text = composite.decoration.name
        binding.nameText.text = "${composite.product.price}钥匙"
        binding.stateView.visibility = if (composite.decoration.ownedRecord == null) View.GONE else View.VISIBLE
        binding.imageView.setImageURI(ImageUrls.buildImageUrl(composite.decoration.image, mountSize))
        updateSelected(isSelected)
    }

    fun updateSelected(isSelected: Boolean) {
        // Same rule as in bind: only the selected card gets a stroke colour, and any other card
        // passes null.
        binding.cardLayout.updateColors(R.color.card_background_color, strokeColorRes = if (isSelected) R.color.mask_black_40 else null)
    }

    companion object Factory {
        fun create(parent: ViewGroup): LiveDecorationStoreMountPageViewHolder {
            return LiveDecorationStoreMountPageViewHolder(ItemLiveDecorationStoreMountPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
