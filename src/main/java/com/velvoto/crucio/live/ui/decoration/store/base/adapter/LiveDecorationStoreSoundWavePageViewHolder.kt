/*
 * Binds one sound-wave decoration row: two texts, an owned marker shown when the decoration has an
 * owned record, and an image requested at an 80 dp size. Selection is drawn as a primary-colour
 * card stroke. bind() sets everything and then calls updateSelected(), which the adapter also
 * calls on its own to repaint only the selection.
 */
package com.velvoto.crucio.live.ui.decoration.store.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveDecorationStoreSoundWavePageBinding

import density.DensityUtils as DimenUtils
import image.ImageUrls
import pb.DecorationComposite

class LiveDecorationStoreSoundWavePageViewHolder(private val binding: ItemLiveDecorationStoreSoundWavePageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size computed once per holder and passed to ImageUrls when building the image URL.
     */
    private val avatarSize = DimenUtils.dp(80)

    fun bind(composite: DecorationComposite, isSelected: Boolean) {
        binding.priceText.text = composite.decoration.name
        binding.nameText.text = "${composite.product.price}钥匙"
        binding.stateView.isVisible = composite.decoration.ownedRecord != null
        binding.imageView.setImageURI(ImageUrls.buildImageUrl(composite.decoration.image, avatarSize))

        updateSelected(isSelected)
    }

    fun updateSelected(isSelected: Boolean) {
        // A null stroke colour when not selected, so the card keeps only its background_overlay
        // fill.
        val strokeColor = if (isSelected) R.color.colorPrimary else null
        binding.cardLayout.updateColors(R.color.background_overlay, strokeColorRes = strokeColor)
    }

    companion object {
        fun create(parent: ViewGroup): LiveDecorationStoreSoundWavePageViewHolder {
            // attachToParent is false because RecyclerView attaches the row view itself.
            val binding = ItemLiveDecorationStoreSoundWavePageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveDecorationStoreSoundWavePageViewHolder(binding)
        }
    }
}
