/*
 * Wraps the binding for a discussion feed entry and builds a header binder and a discussion binder
 * from its sub-bindings, both sharing the given MomentConfig.
 */
package com.velvoto.crucio.feature.moment.adapter.notify.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentFeedDiscussBinding
import unnamed.DiscussBinder
import unnamed.MomentConfig
import unnamed.MomentHeaderBinder

class NotifyMomentDiscussViewHolder(
    val binding: ItemMomentFeedDiscussBinding,
    config: MomentConfig
) : RecyclerView.ViewHolder(binding.root) {
    companion object

    val headerComponent = MomentHeaderBinder(binding.header, config)
    val discussComponent = DiscussBinder(binding.discuss, config)
}
