/*
 * View holder for one character card in a list: it loads the avatar at a fixed size, shows the
 * name, and marks selection with a check mark and a tinted card colour.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.character.adapter

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAugcCreateSketchBinding
import unnamed.DimenUtils
import unnamed.UgcCharacterBean

class AugcCreateSketchViewHolder(val binding: ItemAugcCreateSketchBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size for 48dp, computed once per holder and passed to the avatar URL builder on every
     * bind.
     */
    private val sketchSize = DimenUtils.dpToPx(48)

    /** As the ui twin binds it: avatar, name, check mark and a brand-tinted card when selected. */
    fun bind(character: UgcCharacterBean, isSelected: Boolean) {
        binding.avatarView.setImageURI(ApiUrl.Image.avatarUrl(sketchSize, character.avatarUuid))
        binding.nameView.text = character.name
        binding.checkView.isVisible = isSelected

        val backgroundColor = ContextCompat.getColor(binding.root.context, R.color.white8)
        binding.rootView.setCardColor(
            if (isSelected) {
                // Alpha-composites brand_color_1f over the white8 base, so a selected card keeps
                // the base colour and adds the brand tint instead of replacing it.
                ColorUtils.compositeColors(ContextCompat.getColor(binding.root.context, R.color.brand_color_1f), backgroundColor)
            } else {
                backgroundColor
            }
        )
    }

    companion object
}
