/*
 * Holds one debug chapter row's generated binding, which the adapter reads to set the title view.
 */
package com.velvoto.crucio.feature.ai_if.debug

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiifDebugPreviewChapterBinding

class AIIFDebugChapterViewHolder(
    val binding: ItemAiifDebugPreviewChapterBinding
) : RecyclerView.ViewHolder(binding.root)
