package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleAiCharacterHorizontalTwoRowsBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed

/**
 * The AI-character row laid out in two horizontal rows; the twin of
 * Index2StoryHorizontalTwoRowsViewHolder for characters.
 */
class Index2AiCharacterHorizontalTwoRowsViewHolder(
    val binding: ItemIndex2ModuleAiCharacterHorizontalTwoRowsBinding,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.rootView) {

    val adapter = Index2AiCharacterHorizontalTwoRowsAdapter()

    init {
        // The shared pool lets child holders move between rows of the same kind.
        binding.recyclerView.setRecycledViewPool(pool)
        // Two rows laid out horizontally: items fill column by column, two per column.
        binding.recyclerView.layoutManager = GridLayoutManagerFixed(itemView.context, 2, RecyclerView.HORIZONTAL, false).apply {
            this.recycleChildrenOnDetach = true
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
    }
}
