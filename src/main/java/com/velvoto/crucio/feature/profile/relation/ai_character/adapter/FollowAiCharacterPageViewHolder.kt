/*
 * A holder for one followed-character row that keeps the row's binding and a precomputed avatar
 * size.
 */
package com.velvoto.crucio.feature.profile.relation.ai_character.adapter

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemFollowAiCharacterBinding

import unnamed.DimenUtils

class FollowAiCharacterPageViewHolder(
    val binding: ItemFollowAiCharacterBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This is 50dp in pixels, computed once per holder and passed as the avatar size for the image
     * URL.
     */
    val avatarSize = DimenUtils.dpToPx(50)
}
