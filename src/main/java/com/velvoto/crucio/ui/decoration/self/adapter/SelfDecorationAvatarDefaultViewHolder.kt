/*
 * Binds the default (no avatar widget) entry: the default name, the type's equip hint, the applied
 * badge and a selection border, with no image.
 */
package com.velvoto.crucio.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfDecorationAvatarDefaultBinding
import com.velvoto.crucio.ui.decoration.self.SelfDecoration.DefaultDecoration

/**
 * 头像挂件 - 默认（不使用任何挂件）项
 */
class SelfDecorationAvatarDefaultViewHolder(private val binding: ItemSelfDecorationAvatarDefaultBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DefaultDecoration) {
        binding.countView.setText(model.defaultName)
        binding.subtitleView.setText(model.equipHint)
        // applied marks whether the no-widget choice is actually in effect and is set by
        // updateUsing in SelfDecorationDefaultItemAdapter; using only drives the border below.
        binding.decorationView.isVisible = model.applied
        // decorationStroke when selected and transparent otherwise, set on every bind so that a
        // recycled card does not keep an old border.
        binding.rootView.setCardColors(
            2131099751,
            strokeColorRes = if (model.using) {
                R.color.decorationStroke
            } else {
                android.R.color.transparent
            }
        )
    }

    companion object {
        fun create(parent: ViewGroup): SelfDecorationAvatarDefaultViewHolder {
            return SelfDecorationAvatarDefaultViewHolder(ItemSelfDecorationAvatarDefaultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
