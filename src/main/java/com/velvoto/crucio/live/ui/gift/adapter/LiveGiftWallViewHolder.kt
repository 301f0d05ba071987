/*
 * Binds one gift-wall entry to a row, showing its received-count badge, name, price, resized cover
 * and a level icon. The received state, count above zero, controls the badge and dims the whole
 * row to 0.4 alpha when false. Each call to bind resets every visibility, alpha, text and image it
 * touches in both branches, so a recycled holder keeps nothing from its previous entry. create
 * inflates the row without attaching it, and the holder wraps that binding.
 */
package com.velvoto.crucio.live.ui.gift.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveGiftWallBinding
import sb.GiftWallItem as LiveGiftWallComposite
import li.etc.skycommons.view.DimenUtils
import app.image.ImageUrlBuilder as ImageUrlHelper

class LiveGiftWallViewHolder(val binding: ItemLiveGiftWallBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The pixel size for 60dp on the current display is computed once per holder and used as the
     * requested cover size.
     */
    private val imageSize = DimenUtils.dpToPx(60f)

    fun bind(liveGiftWallComposite: LiveGiftWallComposite) {
        val liveGiftModel = liveGiftWallComposite.gift
        // A count of zero or below counts as not received.
        val hasGift = liveGiftWallComposite.count > 0

        binding.button.apply {
            if (hasGift) {
                isVisible = true
                // For a count of 3 the badge reads "x3 " with a trailing space.
                text = "x${liveGiftWallComposite.count} "
            } else {
                isVisible = false
                // The text is cleared as well as hidden so a reused row never keeps an old count.
                text = ""
            }
        }
        binding.label.text = liveGiftModel.name
        binding.action.text = liveGiftModel.price.toString()

        binding.image.setImageURI(ImageUrlHelper.Resizer.getResizedUrl(liveGiftModel.cover, imageSize))

        // Gifts not yet received are shown dimmed
        if (hasGift) {
            binding.layout.alpha = 1f
            binding.labelView.alpha = 1f
            binding.button.alpha = 1f
            binding.label.alpha = 1f
            binding.action.alpha = 1f
        } else {
            binding.layout.alpha = 0.4f
            binding.labelView.alpha = 0.4f
            binding.button.alpha = 0.4f
            binding.label.alpha = 0.4f
            binding.action.alpha = 0.4f
        }

        // A null, empty or unknown level hides the icon and resets its image, so a reused row
        // shows no leftover icon.
        getLevelIconRes(liveGiftModel.level)?.let {
            binding.labelView.isVisible = true
            binding.labelView.setImageResource(it)
        } ?: run {
            binding.labelView.isVisible = false
            binding.labelView.setImageURI(Uri.EMPTY)
        }
    }

    @DrawableRes
    private fun getLevelIconRes(level: String?): Int? {
        if (level.isNullOrEmpty()) {
            return null
        }
        // Only the exact strings level1 to level7 match, so "Level1" or "level8" give null.
        return when (level) {
            "level1" -> R.drawable.ic_gift_level_1
            "level2" -> R.drawable.ic_gift_level_2
            "level3" -> R.drawable.ic_gift_level_3
            "level4" -> R.drawable.ic_gift_level_4
            "level5" -> R.drawable.ic_gift_level_5
            "level6" -> R.drawable.ic_gift_level_6
            "level7" -> R.drawable.ic_gift_level_7
            else -> null
        }
    }

    companion object {
        fun create(parent: ViewGroup): LiveGiftWallViewHolder {
            // The parent is passed only for layout params; RecyclerView attaches the item view
            // itself.
            val binding = ItemLiveGiftWallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveGiftWallViewHolder(binding)
        }
    }
}
