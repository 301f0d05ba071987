/*
 * Binds one avatar widget decoration: the name as tips text, a thumbnail loaded at 80dp, and a
 * card background that depends on night mode. In day mode the card gets a ripple over alternating
 * stripe drawables picked by adapter position. The companion's getCardBackground holds that pick
 * and is also used by the info card widget holder, so both kinds stripe the same way.
 */
package com.velvoto.crucio.ui.story.storydetail.about.viewholder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryDetailDecorationAvatarWidgetBinding
import density.DensityUtils
import unnamed.RippleDrawables
import app.image.ImageUrlBuilder
import unnamed.DecorationItemBean as Decoration

class StoryDetailAvatarWidgetViewHolder(
    val binding: ItemStoryDetailDecorationAvatarWidgetBinding
) : RecyclerView.ViewHolder(binding.root) {
    private val imageSize = DensityUtils.dp2px(80)

    companion object {
        fun create(parent: ViewGroup): StoryDetailAvatarWidgetViewHolder {
            val binding = ItemStoryDetailDecorationAvatarWidgetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StoryDetailAvatarWidgetViewHolder(binding)
        }

        // Odd positions get the stripes drawable and even ones the alt drawable: position 3 gives
        // stripes, 4 gives alt. A negative position such as RecyclerView.NO_POSITION leaves
        // remainder -1 in Kotlin, so it falls to alt.
        fun getCardBackground(position: Int): Drawable? {
            // 斑马纹背景
            return ContextCompat.getDrawable(App.context, if (position % 2 == 1) {
                R.drawable.bg_user_card_background_stripes
            } else {
                R.drawable.bg_user_card_background_stripes_alt
            })
        }
    }

    fun bind(decoration: Decoration, isNightMode: Boolean) {
        binding.tipsView.text = decoration.name
        ImageUrlBuilder.loadThumbImage(binding.imageView, decoration.imageUuid, imageSize)
        applyBackground(isNightMode)
    }

    /**
     * Night mode only calls setCardColors with the light background, primary and light colors. Day
     * mode sets a transparent card with no pressed color, then assigns a primary-colored ripple
     * over the striped drawable; that assignment comes after setCardColors so it is the root
     * background left in place. bindingAdapterPosition is read here, so the stripe follows the
     * item's position at bind time.
     */
    fun applyBackground(isNightMode: Boolean) {
        val primaryColor = ContextCompat.getColor(binding.root.context, R.color.colorPrimary)
        val backgroundColor = R.color.colorPrimaryBackgroundLight
        if (isNightMode) {
            binding.root.setCardColors(
                R.color.colorPrimaryBackgroundLight,
                R.color.colorPrimary,
                backgroundColor
            )
        } else {
            binding.root.setCardColors(
                android.R.color.transparent,
                pressedColorRes = null, strokeColorRes = backgroundColor
            )
            binding.root.background = RippleDrawables.createRipple(
                getCardBackground(bindingAdapterPosition),
                primaryColor
            )
        }

        binding.tipsView.refreshStyle()
        binding.titleView.refreshStyle()
    }
}
