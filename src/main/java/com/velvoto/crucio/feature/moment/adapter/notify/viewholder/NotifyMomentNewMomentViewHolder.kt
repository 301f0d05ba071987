/*
 * Wraps the binding for a new-moment feed entry and builds a header binder and a content binder
 * from its sub-bindings; the config stays available as a property.
 */
package com.velvoto.crucio.feature.moment.adapter.notify.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentFeedNewMomentBinding
import unnamed.MomentConfig
import unnamed.MomentHeaderBinder
import unnamed.NewMomentBinder

class NotifyMomentNewMomentViewHolder(val binding: ItemMomentFeedNewMomentBinding, val config: MomentConfig) : RecyclerView.ViewHolder(binding.root) {
    companion object

    val headerComponent = MomentHeaderBinder(binding.header, config)
    val contentComponent = NewMomentBinder(binding.newMoment, config)
}
