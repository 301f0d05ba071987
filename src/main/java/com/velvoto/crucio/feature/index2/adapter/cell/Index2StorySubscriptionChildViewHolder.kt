/*
 * Holds the view binding for a child cell of a story subscription module and implements
 * ReaderNavigator. It adds no logic of its own.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleStorySubscriptionChildBinding
import unnamed.ReaderNavigator

class Index2StorySubscriptionChildViewHolder(val binding: ItemIndex2ModuleStorySubscriptionChildBinding) : RecyclerView.ViewHolder(
    binding.root), ReaderNavigator
