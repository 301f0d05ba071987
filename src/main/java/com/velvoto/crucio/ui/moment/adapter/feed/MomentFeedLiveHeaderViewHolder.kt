/*
 * Builds a horizontally scrolling list of live items inside a moment feed row. All setup runs once
 * in init: the nested RecyclerView gets a lazily created MomentFollowLiveAdapter, a horizontal
 * LinearLayoutManagerFixed and spacing from the v5_space_20 dimension. Item clicks are not handled
 * here; each one is wrapped in a LiveClickEvent and posted on the event bus.
 */
package com.velvoto.crucio.ui.moment.adapter.feed

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentFeedLiveHeaderBinding
import com.velvoto.crucio.events.live.LiveClickEvent
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.moment.adapter.follow.MomentFollowLiveAdapter
import li.etc.skycommons.bus.EventBusUtil
import li.etc.skycommons.view.ViewUtil

class MomentFeedLiveHeaderViewHolder(private val binding: ItemMomentFeedLiveHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The adapter is first read in init, so it is created together with the holder; NONE drops
     * locking, which requires that first read to happen on one thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        MomentFollowLiveAdapter().apply {
            itemClickListener = {
                val event = LiveClickEvent(it)
                EventBusUtil.post(event)
            }
        }
    }

    init {
        binding.recyclerView.let {
            it.adapter = this.adapter
            it.layoutManager = LinearLayoutManagerFixed(it.context, RecyclerView.HORIZONTAL, false)
            // The spacing is read through App.context, so it does not depend on the RecyclerView's
            // own context.
            it.addItemDecoration(
                ItemSpaceDecoration(
                    ViewUtil.getDimensionPixelSize(App.context, R.dimen.v5_space_20),
                    true,
                    true,
                    orientation = 1
                )
            )
        }
    }

    companion object
}
