/*
 * Binds the single default (no theme) entry of the app theme list. It shows the fixed default
 * name, the type's equip hint, a preview image from ThemeDefaults, the applied badge and a border
 * that marks selection.
 */
package com.velvoto.crucio.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfDecorationAppThemeDefaultBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.decoration.self.SelfDecoration.DefaultDecoration
import app.nav.style.ThemeDefaults
import density.DensityUtils

/**
 * 应用主题 - 默认（不使用任何主题）项
 */
class SelfDecorationAppThemeDefaultViewHolder(private val binding: ItemSelfDecorationAppThemeDefaultBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Passed to size240Dp as the requested size when building the default preview URL.
     */
    private var imageSize = DensityUtils.dp(130)

    fun bind(model: DefaultDecoration) {
        binding.timeView.setText(model.defaultName)
        binding.storyNameView.setText(model.equipHint)
        // The preview uses the image uuid held by the ThemeDefaults instance, not anything on the
        // model.
        binding.imageView.setImageURI(ApiUrl.Image.size240Dp(ThemeDefaults.getInstance().imageUuid, imageSize))

        binding.decorationView.isVisible = model.applied

        // The border is recomputed on every bind, so a change to using only shows once the adapter
        // rebinds this holder. A selected item gets decorationStroke and any other item a
        // transparent stroke.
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
        fun create(parent: ViewGroup): SelfDecorationAppThemeDefaultViewHolder {
            return SelfDecorationAppThemeDefaultViewHolder(ItemSelfDecorationAppThemeDefaultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
