/*
 * Keeps the option row's binding so the adapter can set the title view on each bind.
 */
package com.velvoto.crucio.feature.ai_if.reader.component.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiifGenerateOptionBinding

class AIIFGenerateOptionViewHolder(
    val binding: ItemAiifGenerateOptionBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
