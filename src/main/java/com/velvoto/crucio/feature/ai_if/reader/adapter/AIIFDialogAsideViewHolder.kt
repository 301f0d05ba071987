package com.velvoto.crucio.feature.ai_if.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiifDialogAsideBinding

class AIIFDialogAsideViewHolder(val binding: ItemAiifDialogAsideBinding) : RecyclerView.ViewHolder(binding.root)
