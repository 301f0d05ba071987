/*
 * Holds a chat row's binding together with values the adapter reads on every bind: a gradient
 * overlay, an 8dp corner shape for the badge, and the avatar and cover pixel sizes.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemSelfAiChatBinding

import unnamed.DimenUtils

class ProfileMeAiChatViewHolder(val binding: ItemSelfAiChatBinding) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    /**
     * Three stops of one dark color, with alpha 50, 120 and 240 out of 255, darken the cover from
     * top to bottom under the avatar fallback.
     */
    val placeholderDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 50),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 120),
            ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 240),
        )
    )
    /**
     * The corner model is built once per holder and shared by each badge background the adapter
     * creates.
     */
    val cornerShape =
        ShapeAppearanceModel.builder().setAllCornerSizes(DimenUtils.dpToPxFloat(8f)).build()
    /**
     * These pixel sizes are requested from the image URL builders, computed once per holder.
     */
    val avatarSizePx: Int = DimenUtils.dpToPx(50)
    val coverSizePx: Int = DimenUtils.dpToPx(70)
    companion object {
        fun create(parent: ViewGroup):
                ProfileMeAiChatViewHolder {
            val binding = ItemSelfAiChatBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
            return ProfileMeAiChatViewHolder(binding)
        }
    }
}
