/*
 * Wraps the loading row binding for the reader list. The holder adds nothing beyond exposing it.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiifInteractiveLoadingBinding

class AIIFInteractiveLoadingViewHolder(val binding: ItemAiifInteractiveLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
