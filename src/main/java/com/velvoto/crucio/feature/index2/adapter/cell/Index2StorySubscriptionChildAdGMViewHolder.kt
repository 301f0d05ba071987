/*
 * Holds the view binding for the ad cell inside a story subscription module. It has no other
 * members or behavior.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleStorySubscriptionChildAdGmBinding

class Index2StorySubscriptionChildAdGMViewHolder(val binding: ItemIndex2ModuleStorySubscriptionChildAdGmBinding) : RecyclerView.ViewHolder(
    binding.root)
