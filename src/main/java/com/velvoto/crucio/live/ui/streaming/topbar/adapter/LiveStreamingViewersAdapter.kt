/*
 * Feeds the viewer strip through a diffing adapter. submitViewers trims the incoming list, wraps
 * each viewer in a ViewerItem and hands the result to the differ. onBindViewHolder then passes
 * each item and the click listener to the view holder. The item callback decides which rows
 * DiffUtil treats as the same item and which as unchanged content.
 */
package com.velvoto.crucio.live.ui.streaming.topbar.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Job
import li.etc.paging.common.SimpleDiffAdapter
import liveviewer.LiveViewer

class LiveStreamingViewersAdapter(
    private val userClickListener: (LiveViewer) -> Unit
) : SimpleDiffAdapter<LiveStreamingViewersAdapter.ViewerItem, LiveStreamingViewersViewHolder>() {

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveStreamingViewersViewHolder {
        return LiveStreamingViewersViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveStreamingViewersViewHolder, position: Int) {
        holder.bind(getItem(position), userClickListener)
    }

    override fun getItemCallback(): DiffUtil.ItemCallback<ViewerItem> {
        return object : DiffUtil.ItemCallback<ViewerItem>() {
            /**
             * Uses data-class equality. Two Viewer items match only when their LiveViewer models
             * are equal, and the Empty object always matches itself.
             */
            override fun areItemsTheSame(oldItem: ViewerItem, newItem: ViewerItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ViewerItem, newItem: ViewerItem): Boolean {
                // Anything other than two Viewer items, including two Empty ones, counts as
                // changed and is rebound.
                val oldViewer = (oldItem as? ViewerItem.Viewer)?.model ?: return false
                val newViewer = (newItem as? ViewerItem.Viewer)?.model ?: return false

                // Two viewers of the same kind count as unchanged when their users share a uuid. A
                // ranked viewer and a guest viewer never do.
                return when (oldViewer) {
                    is LiveViewer.RankedViewer -> {
                        val newRankViewer = newViewer as? LiveViewer.RankedViewer ?: return false
                        oldViewer.user.uuid == newRankViewer.user.uuid
                    }

                    is LiveViewer.GuestViewer -> {
                        val newGuestViewer = newViewer as? LiveViewer.GuestViewer ?: return false
                        oldViewer.user.uuid == newGuestViewer.user.uuid
                    }
                }
            }
        }
    }

    // Only the first four viewers are shown.
    fun submitViewers(newList: List<LiveViewer>): Job {
        // subList is a view over the caller's list, but the map below copies at most four entries
        // into a new list before it reaches the differ.
        val viewers = if (newList.size > 4) { newList.subList(0, 4) } else { newList }
        // The returned Job lets callers wait for the diff to be applied. The ring and badge follow
        // the slot, so every row is rebound after the diff, also the viewers it only shifted.
        return launch {
            differ.submitList(viewers.map { ViewerItem.Viewer(it) })
            notifyItemRangeChanged(0, itemCount)
        }
    }

    sealed class ViewerItem {
        data class Viewer(val model: LiveViewer) : ViewerItem()
        data object Empty : ViewerItem()
    }
}
