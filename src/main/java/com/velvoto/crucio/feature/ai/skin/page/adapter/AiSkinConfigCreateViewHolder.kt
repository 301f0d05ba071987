/*
 * Holds the create row's view and keeps no reference to the binding.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinConfigCreateBinding

class AiSkinConfigCreateViewHolder(binding: ItemAiSkinConfigCreateBinding) : RecyclerView.ViewHolder(binding.root)
