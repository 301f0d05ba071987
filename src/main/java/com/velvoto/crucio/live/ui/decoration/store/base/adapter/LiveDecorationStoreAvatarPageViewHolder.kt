/*
 * Renders one avatar decoration card in a RecyclerView. bind writes the decoration name and the
 * product price, shows the owned badge when a record is attached, loads the widget image at a
 * fixed size and then applies the selection style. updateSelected restyles alone when only the
 * selection changes, and create inflates the item layout.
 */
package com.velvoto.crucio.live.ui.decoration.store.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveDecorationStoreAvatarPageBinding
import density.DensityUtils as DimenUtils
import pb.DecorationComposite

class LiveDecorationStoreAvatarPageViewHolder(private val binding: ItemLiveDecorationStoreAvatarPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Converted once per holder from 80dp, so every bind asks for the widget at the same pixel
     * size.
     */
    private val avatarSize = DimenUtils.dpToPx(80)

    fun bind(composite: DecorationComposite, isSelected: Boolean) {
        binding.priceText.text = composite.decoration.name
        binding.nameText.text = "${composite.product.price}钥匙"
        binding.stateView.visibility = if (composite.decoration.ownedRecord == null) View.GONE else View.VISIBLE
        binding.avatarView.bindWidget(composite.decoration.image, avatarSize)

        updateSelected(isSelected)
    }

    fun updateSelected(isSelected: Boolean) {
        // A selected card gets a stroke colour, and an unselected card passes null for the stroke.
        binding.cardLayout.updateColors(R.color.card_background_color, strokeColorRes = if (isSelected) R.color.mask_black_40 else null)
    }

    companion object Factory {
        fun create(parent: ViewGroup): LiveDecorationStoreAvatarPageViewHolder {
            return LiveDecorationStoreAvatarPageViewHolder(ItemLiveDecorationStoreAvatarPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
