/*
 * Bare holder for the create row; it keeps no reference to its binding.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinConfigCreateBinding

class AiSkinConfigCreateViewHolder(binding: ItemAiSkinConfigCreateBinding) : RecyclerView.ViewHolder(binding.root)
