/*
 * Holds the binding for one intro avatar row and creates it with the parent's layout inflater.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameIntroAvatarBinding
import unnamed.DimenUtils

class AiGameIntroAvatarViewHolder(val binding: ItemAiGameIntroAvatarBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Converted from 30 dp to pixels once per holder; AiGameIntroAvatarAdapter passes it as the
     * thumbnail request size.
     */
    val avatarSize = DimenUtils.dpToPx(30)

    companion object {
        fun create(parent: ViewGroup): AiGameIntroAvatarViewHolder {
            return AiGameIntroAvatarViewHolder(
                ItemAiGameIntroAvatarBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
