/*
 * Holds one avatar image view inflated from its item layout, plus the pixel size used for its
 * thumbnail request.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiGameIntroAvatarBinding

import unnamed.DimenUtils

internal class ZalreViaIntroAvatarViewHolder(
    val binding: ItemAiGameIntroAvatarBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * 30 dp converted to pixels once per holder, so the size follows the screen density.
     */
    val avatarSize = DimenUtils.dpToPx(30)

    companion object {
        fun create(parent: ViewGroup): ZalreViaIntroAvatarViewHolder {
            return ZalreViaIntroAvatarViewHolder(
                ItemAiGameIntroAvatarBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
