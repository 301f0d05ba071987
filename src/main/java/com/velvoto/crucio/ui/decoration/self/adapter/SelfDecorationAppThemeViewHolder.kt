/*
 * Binds one owned app theme to a card: a preview image loaded at the width given to create, the
 * name, the remaining-time label and an optional story name. It also sets the equipped badge and
 * the selection border.
 */
package com.velvoto.crucio.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfDecorationAppThemePageBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.decoration.self.SelfDecoration.NormalDecoration

/**
 * 应用主题页
 */
class SelfDecorationAppThemeViewHolder(private val binding: ItemSelfDecorationAppThemePageBinding, private val itemWidth: Int) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: NormalDecoration) {
        ApiUrl.Image.loadAppThemeImage(binding.imageView, model.data.base.imageUuid, itemWidth)
        binding.titleView.text = model.name
        binding.timeView.text = model.expireLabel
        // Shows the story name inside 《》, or an empty string when extra or its name is null, so a
        // recycled view never keeps the previous item's text.
        binding.storyNameView.text = model.data.extra?.name?.let { "《$it》" } ?: ""
        binding.decorationView.isVisible = model.isEquipped
        updateBorder(model.using)
    }

    /**
     * Changes only the stroke color, so calling it on its own does not reload the image; it uses
     * its argument rather than reading model.using.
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
        fun create(parent: ViewGroup, itemWidth: Int): SelfDecorationAppThemeViewHolder {
            return SelfDecorationAppThemeViewHolder(ItemSelfDecorationAppThemePageBinding.inflate(LayoutInflater.from(parent.context), parent, false), itemWidth)
        }
    }
}
