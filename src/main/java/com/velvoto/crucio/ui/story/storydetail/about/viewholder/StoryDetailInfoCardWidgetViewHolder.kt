/*
 * Binds one info card widget decoration: the name as tips text, an image loaded at mid size for
 * 170dp, and a card background that depends on night mode. Its background logic matches the avatar
 * widget holder and uses that holder's getCardBackground, so both decoration kinds share one
 * stripe pattern by adapter position.
 */
package com.velvoto.crucio.ui.story.storydetail.about.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryDetailDecorationInfoCardWidgetBinding
import density.DensityUtils
import unnamed.RippleDrawables
import app.image.ImageUrlBuilder
import unnamed.DecorationItemBean as Decoration

class StoryDetailInfoCardWidgetViewHolder(
    val binding: ItemStoryDetailDecorationInfoCardWidgetBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size passed to the image loader, worked out once per holder.
     */
    private val imageSize = DensityUtils.dp2px(170)

    companion object {
        fun create(parent: ViewGroup): StoryDetailInfoCardWidgetViewHolder {
            val binding = ItemStoryDetailDecorationInfoCardWidgetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StoryDetailInfoCardWidgetViewHolder(binding)
        }
    }

    fun bind(decoration: Decoration, isNightMode: Boolean) {
        binding.tipsView.text = decoration.name
        ImageUrlBuilder.loadMidImage(binding.imageView, decoration.imageUuid, imageSize)
        applyBackground(isNightMode)
    }

    /**
     * Night mode only calls setCardColors with the light background, primary and light colors. In
     * day mode the ripple over the striped drawable is assigned after setCardColors so it is the
     * root background left in place, and bindingAdapterPosition at bind time picks odd or even
     * stripes. The tips and title styles are refreshed in both modes.
     */
    private fun applyBackground(isNightMode: Boolean) {
        val primaryColor = ContextCompat.getColor(binding.root.context, R.color.colorPrimary)
        val backgroundColor = R.color.colorPrimaryBackgroundLight
        if (isNightMode) {
            binding.root.setCardColors(
                R.color.colorPrimaryBackgroundLight,
                R.color.colorPrimary,
                backgroundColor
            )
        } else {
            // 斑马纹背景
            binding.root.setCardColors(
                android.R.color.transparent,
                pressedColorRes = null, strokeColorRes = backgroundColor
            )
            binding.root.background = RippleDrawables.createRipple(
                StoryDetailAvatarWidgetViewHolder.getCardBackground(bindingAdapterPosition),
                primaryColor
            )
        }

        binding.tipsView.refreshStyle()
        binding.titleView.refreshStyle()
    }
}
