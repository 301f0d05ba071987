/*
 * Holds the AI character waterfall cell's binding. At construction it passes the point (0.5, 0)
 * with the hierarchy of both the static and the animated image view to CommonUtils2.setPointF.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleAiCharacterWaterfallBinding
import unnamed.CommonUtils2
import unnamed.DispatchHelper

class Index2AiCharacterWaterfallViewHolder(val binding: ItemIndex2ModuleAiCharacterWaterfallBinding) : RecyclerView.ViewHolder(
    binding.root), DispatchHelper {
    init {
        CommonUtils2.setPointF(0.5f, 0f, binding.imageView.hierarchy)
        CommonUtils2.setPointF(0.5f, 0f, binding.animatedImageView.hierarchy)
    }
}
