/*
 * Wraps the root view of an ItemAiSkinConfigCreateBinding as a RecyclerView row holder; it keeps
 * no reference to the binding and binds no data.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinConfigCreateBinding

class AiSkinConfigCreateViewHolder(binding: ItemAiSkinConfigCreateBinding) : RecyclerView.ViewHolder(binding.root)
