/*
 * Holder for the loading row. iconSize is 40dp converted to pixels once per holder and sets the
 * avatar thumbnail size the adapter requests.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.adapter

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiChatSingleDetailLoadingBinding

import unnamed.DimenUtils

class AiChatSingleDetailLoadingViewHolder(val binding: ItemAiChatSingleDetailLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    val iconSize = DimenUtils.dpToPx(40)

    companion object
}
