/*
 * Holds a character row's binding together with values the adapter reads on every bind: a gradient
 * overlay and the avatar and cover pixel sizes.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemSelfAiCharacterBinding

import unnamed.DimenUtils

class ProfileMeAiCharacterViewHolder(val binding: ItemSelfAiCharacterBinding) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    /**
     * Three stops of one dark color, with alpha 50, 120 and 240 out of 255, darken the cover from
     * top to bottom; the adapter applies this only when there is no sketch URL.
     */
    val placeholderDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 50),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 120),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 240),
        )
    )

    /**
     * Computed once per holder, these are the sizes passed to the image URL builders.
     */
    val avatarSizePx: Int = DimenUtils.dpToPx(50)
    val coverSizePx: Int = DimenUtils.dpToPx(70)
    companion object {
        fun create(parent: ViewGroup):
                ProfileMeAiCharacterViewHolder {
            val binding = ItemSelfAiCharacterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
            return ProfileMeAiCharacterViewHolder(binding)
        }
    }
}
