/*
 * Holds the topic cell's view binding and implements DetailViewsProvider. It adds no logic of its
 * own.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleTopicBinding
import unnamed.DetailViewsProvider

class Index2TopicViewHolder(val binding: ItemIndex2ModuleTopicBinding) : RecyclerView.ViewHolder(binding.root), DetailViewsProvider
