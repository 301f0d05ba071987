package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleAiCharacterHorizontalTwoRowsChildBinding
import unnamed.DimenUtils

class Index2AiCharacterHorizontalTwoRowsChildViewHolder(
    val binding: ItemIndex2ModuleAiCharacterHorizontalTwoRowsChildBinding
) : RecyclerView.ViewHolder(binding.root) {
    /** The cover's requested size in pixels (the story twin's 50 dp cell). */
    val coverSize = DimenUtils.dpToPx(50)
}
