/*
 * Holds the inflated recommendation row binding and the pixel size passed to the image URL
 * builders; create inflates the row without attaching it to the parent, since RecyclerView
 * attaches rows itself.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinConfigRecommendBinding
import unnamed.DimenUtils

class AiSkinConfigRecommendItemViewHolder(
    val binding: ItemAiSkinConfigRecommendBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder from 108 dp, so the pixel value follows the device density.
     */
    val cornerRadius = DimenUtils.dpToPx(108)

    companion object {
        fun create(parent: ViewGroup): AiSkinConfigRecommendItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemAiSkinConfigRecommendBinding.inflate(inflater, parent, false)
            return AiSkinConfigRecommendItemViewHolder(binding)
        }
    }
}
