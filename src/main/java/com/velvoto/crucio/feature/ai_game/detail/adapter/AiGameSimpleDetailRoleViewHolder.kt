/*
 * Holds the bound views of one role row and the avatar size in pixels that the adapter uses to
 * build thumbnail URLs.
 */
package com.velvoto.crucio.feature.ai_game.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameSimpleDetailRoleBinding
import unnamed.DimenUtils

class AiGameSimpleDetailRoleViewHolder(val binding: ItemAiGameSimpleDetailRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    val iconSize = DimenUtils.dpToPx(40)

    companion object
}
