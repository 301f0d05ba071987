/*
 * Sets up a horizontal, snapping list of recommended users inside one feed entry, with its own
 * child adapter that is created once per view holder.
 */
package com.velvoto.crucio.feature.moment.adapter.notify.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemMomentFeedRecommendUserBinding
import com.velvoto.crucio.feature.moment.adapter.notify.NotifyMomentRecommendUserChildAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

class NotifyMomentFeedRecommendUsersViewHolder(val binding: ItemMomentFeedRecommendUserBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object

    val adapter = NotifyMomentRecommendUserChildAdapter()

    init {
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Horizontal and not reversed, so the first user sits at the start edge.
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter

        // The snap helper is attached after the layout manager and adapter are set, so flings
        // settle on a child position.
        val snapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
    }
}
