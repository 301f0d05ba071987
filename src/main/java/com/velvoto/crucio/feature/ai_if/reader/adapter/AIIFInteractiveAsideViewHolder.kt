/*
 * Exposes the aside row binding. It adds no behaviour of its own.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiifInteractiveAsideBinding

class AIIFInteractiveAsideViewHolder(val binding: ItemAiifInteractiveAsideBinding) :
    RecyclerView.ViewHolder(binding.root)
