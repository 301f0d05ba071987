/*
 * Binds one owned avatar widget to a card with the same fields as the app theme card, but loads
 * its picture through loadAvatarImage.
 */
package com.velvoto.crucio.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfDecorationAvatarPageBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.decoration.self.SelfDecoration.NormalDecoration

/**
 * itemWidth comes from the caller of create and is used only as the image load width.
 */
class SelfDecorationAvatarViewHolder(private val binding: ItemSelfDecorationAvatarPageBinding, private val itemWidth: Int) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: NormalDecoration) {
        ApiUrl.Image.loadAvatarImage(binding.imageView, model.data.base.imageUuid, itemWidth)
        binding.titleView.text = model.name
        // expireLabel reads the clock when it is accessed, so the day count only refreshes when
        // the item is rebound.
        binding.timeView.text = model.expireLabel
        binding.storyNameView.text = model.data.extra?.name?.let { "《$it》" } ?: ""
        // isEquipped mirrors data.enabled from the settings, independent of the selection flag
        // that drives the border.
        binding.decorationView.isVisible = model.isEquipped
        updateBorder(model.using)
    }

    /**
     * Passing true gives decorationStroke and false a transparent stroke, so the selection can be
     * shown without binding the image again.
     */
    fun updateBorder(isSelected: Boolean) {
        binding.rootView.setCardColors(
            2131099751,
            strokeColorRes = if (isSelected) {
                R.color.decorationStroke
            } else {
                android.R.color.transparent
            }
        )
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): SelfDecorationAvatarViewHolder {
            return SelfDecorationAvatarViewHolder(ItemSelfDecorationAvatarPageBinding.inflate(LayoutInflater.from(parent.context), parent, false), itemWidth)
        }
    }
}
