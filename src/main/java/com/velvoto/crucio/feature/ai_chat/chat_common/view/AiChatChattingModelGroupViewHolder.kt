/*
 * Holds a titled model group whose nested vertical list is backed by a child adapter created with
 * the holder. Each holder therefore keeps one adapter across rebinds, and the parent adapter only
 * swaps its list and callback.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemAiChatChattingModelGroupBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed

class AiChatChattingModelGroupViewHolder(
    val binding: ItemAiChatChattingModelGroupBinding
) : RecyclerView.ViewHolder(binding.root) {
    val childAdapter = AiChatChattingModeChildAdapter()

    init {
        binding.recyclerView.apply {
            // Change animations are turned off so that rows updated by submitList redraw in place
            // instead of cross-fading.
            itemAnimator?.let { animator ->
                if (animator is SimpleItemAnimator) {
                    animator.supportsChangeAnimations = false
                }
            }
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.VERTICAL, false)
            adapter = childAdapter
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiChatChattingModelGroupViewHolder {
            val binding = ItemAiChatChattingModelGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AiChatChattingModelGroupViewHolder(binding)
        }
    }
}
