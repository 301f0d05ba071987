/*
 * Wraps the binding for a video highlight feed entry and builds a header binder and a highlight
 * holder from its sub-bindings, both using the given MomentConfig.
 */
package com.velvoto.crucio.feature.moment.adapter.notify.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentFeedHighlighBinding
import unnamed.MomentConfig
import unnamed.MomentHeaderBinder
import unnamed.MomentStoryHighlightHolder

class NotifyMomentVideoHighlightViewHolder(val binding: ItemMomentFeedHighlighBinding, config: MomentConfig) : RecyclerView.ViewHolder(binding.root) {
    companion object

    val headerComponent = MomentHeaderBinder(binding.header, config)
    val highlightComponent = MomentStoryHighlightHolder(binding.highlight, config)
}
