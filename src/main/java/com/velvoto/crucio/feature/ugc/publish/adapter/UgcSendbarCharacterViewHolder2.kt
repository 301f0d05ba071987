/*
 * Shows one character chip. Role 0 gets a fixed aside drawable and string, while any other role
 * loads the character's avatar and name. applyStyle then colors the mask and name by role and
 * selection, and sets the root background by miniStyle. It can also be called on its own to
 * restyle a chip whose content is already bound.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.media.setImageResourceId
import com.velvoto.crucio.databinding.ItemUgcSendbarCharacterBinding
import units.Dp
import app.model.ugc.UgcCharacter

class UgcSendbarCharacterViewHolder2(val binding: ItemUgcSendbarCharacterBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Subtracted from the item width to size the requested avatar image. For example, if padding
     * is 48 px, an itemWidth of 200 requests a 152 px image.
     */
    private val padding = Dp.toPx(16)

    fun bindCharacter(ugcCharacter: UgcCharacter, miniStyle: Boolean, itemWidth: Int, isSelected: Boolean) {
        // Role 0 ignores avatarUuid and name and shows local resources instead.
        if (ugcCharacter.role == 0) {
            binding.avatarView.setImageResourceId(R.drawable.ic_ugc_editor_sendbar_aside)
            binding.nameView.text = App.context.getString(R.string.ugc_sendbar_aside)
        } else {
            binding.avatarView.setImageURI(ApiUrl.Image.imageUrl(ugcCharacter.avatarUuid, itemWidth - padding))
            binding.nameView.text = ugcCharacter.name
        }
        applyStyle(ugcCharacter, miniStyle, isSelected)
    }

    fun applyStyle(ugcCharacterBean: UgcCharacter, miniStyle: Boolean, isSelected: Boolean) {
        // type 0 is the aside, 1 the right-hand character, any other the left-hand one
        val style = ugcCharacterBean.role
        // An unselected chip gets a transparent mask whatever its role, so the role color appears
        // only on selection.
        val colorTint = when (style) {
            0 -> {
                if (isSelected) R.color.ugc_character_aside_color else android.R.color.transparent
            }

            1 -> {
                if (isSelected) R.color.ugc_character_right_color else android.R.color.transparent
            }

            else -> {
                if (isSelected) R.color.ugc_character_left_color else android.R.color.transparent
            }
        }

        // A selected name uses the same role color as the mask, and an unselected name uses
        // theme_text_60 for every role.
        val textColorTint = when (style) {
            0 -> {
                if (isSelected) R.color.ugc_character_aside_color else com.velvoto.theme.R.color.theme_text_60
            }

            1 -> {
                if (isSelected) R.color.ugc_character_right_color else com.velvoto.theme.R.color.theme_text_60
            }

            else -> {
                if (isSelected) R.color.ugc_character_left_color else com.velvoto.theme.R.color.theme_text_60
            }
        }

        binding.maskView.changeColor(backgroundColor = colorTint)
        binding.nameView.setTextColor(ContextCompat.getColor(binding.nameView.context, textColorTint))
        binding.nameView.typeface = Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL)

        // Mini style uses a selector drawable that reacts to root.isSelected, set below. Full
        // style clears the background.
        if (miniStyle) {
            binding.root.setBackgroundResource(R.drawable.bg_ugc_character_item_selector)
        } else {
            binding.root.background = null
        }

        // Set last, so in mini style the selector background reflects the current selection.
        binding.root.isSelected = isSelected
    }

    companion object Factory {
        fun create(parent: ViewGroup): UgcSendbarCharacterViewHolder2 {
            return UgcSendbarCharacterViewHolder2(ItemUgcSendbarCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
