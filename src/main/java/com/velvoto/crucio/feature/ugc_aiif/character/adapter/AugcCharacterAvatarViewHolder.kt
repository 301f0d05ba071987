/*
 * Holds the avatar item binding and the thumbnail pixel size.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAugcCharacterAvatarBinding
import unnamed.DimenUtils

class AugcCharacterAvatarViewHolder(val binding: ItemAugcCharacterAvatarBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * 40dp is converted to pixels once per holder.
     */
    val avatarSize = DimenUtils.dpToPx(40)
}
