/*
 * Holds the module title cell's view binding and implements DetailViewsProvider. It adds no logic
 * of its own.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleTitleBinding
import unnamed.DetailViewsProvider

class Index2TitleViewHolder(val binding: ItemIndex2ModuleTitleBinding) : RecyclerView.ViewHolder(
    binding.root), DetailViewsProvider
