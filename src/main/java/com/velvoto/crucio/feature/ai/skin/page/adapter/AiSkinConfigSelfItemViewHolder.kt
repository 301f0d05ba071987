/*
 * Holds the inflated own-skin row binding and the pixel size given to the image URL builders;
 * create inflates without attaching to the parent.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinConfigSelfBinding
import unnamed.DimenUtils

class AiSkinConfigSelfItemViewHolder(
    val binding: ItemAiSkinConfigSelfBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * 108 dp converted to pixels once, when the holder is created.
     */
    val cornerRadius = DimenUtils.dpToPx(108)

    companion object {
        fun create(parent: ViewGroup): AiSkinConfigSelfItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemAiSkinConfigSelfBinding.inflate(inflater, parent, false)
            return AiSkinConfigSelfItemViewHolder(binding)
        }
    }
}
