/*
 * Wraps the binding for a story feed entry and builds a header binder and a story content binder
 * from its sub-bindings, both using the given MomentConfig.
 */
package com.velvoto.crucio.feature.moment.adapter.notify.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentFeedStoryBinding
import unnamed.MomentConfig
import unnamed.MomentHeaderBinder
import unnamed.MomentStoryBinder

class NotifyMomentStoryViewHolder(
    val binding: ItemMomentFeedStoryBinding,
    config: MomentConfig,
) : RecyclerView.ViewHolder(binding.root) {
    companion object

    val headerComponent = MomentHeaderBinder(binding.header, config)
    val contentComponent = MomentStoryBinder(binding.momentLayoutBinding, config)
}
