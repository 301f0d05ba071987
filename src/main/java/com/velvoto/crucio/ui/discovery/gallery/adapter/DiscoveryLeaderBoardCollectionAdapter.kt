/*
 * Shows a fixed grid of six leaderboard entries. submitTopRecords keeps the first six items and
 * pads with Empty placeholders, so the list always has exactly six rows. Each row's Record subtype
 * picks a bound collection holder or an unbound empty one. The attached RecyclerView is held only
 * while attached, so new submissions can scroll back to the start.
 */
package com.velvoto.crucio.ui.discovery.gallery.adapter

import composite.DiscoveryItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.discovery.gallery.viewholder.DiscoveryLeaderBoardCollectionEmptyViewHolder
import com.velvoto.crucio.ui.discovery.gallery.viewholder.DiscoveryLeaderBoardCollectionViewHolder
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import track.TrackHelper

class DiscoveryLeaderBoardCollectionAdapter :
    PageRecyclerDiffAdapter3<DiscoveryLeaderBoardCollectionAdapter.Record, RecyclerView.ViewHolder>() {
    private val concatConfig = PageLoaderAdapter.createConcatConfig()
    private var onItemClick: ((DiscoveryItem, String) -> Unit)? = null
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; it stays null
     * while detached.
     */
    private var recyclerView: RecyclerView? = null

    fun submitTopRecords(list: List<DiscoveryItem>) {
        // When auto sessions are on, each submission puts a new session into the track data before
        // the list changes.
        if (isAutoNewSession()) {
            getTrackData().putSession(sessionGenerator().newSession())
        }

        // At most six items are kept. For example, ten inputs become six Collection records and
        // the rest are dropped.
        val hasTwoRecords = list.take(6)
            .map { Record.Collection(it) }

        // Pad with empty placeholders so there are always six slots.
        if (hasTwoRecords.size < 6) {
            // With 4 items, emptyCount = 6 - 4 = 2, giving four Collection records followed by two
            // Empty ones. An empty input yields six Empty records.
            val emptyCount = 6 - hasTwoRecords.size
            val newList = hasTwoRecords.toMutableList<Record>()
            repeat(emptyCount) {
                newList.add(Record.Empty)
            }
            listDiffer().submitList(newList)
        } else {
            listDiffer().submitList(hasTwoRecords)
        }

        // The scroll is skipped when the adapter is not attached.
        recyclerView?.scrollToPosition(0)
    }

    override fun concatAdapterConfig() = concatConfig

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is Record.Collection) {
            R.layout.view_discovery_leader_board_collection
        } else {
            R.layout.view_discovery_leader_board_collection_empty
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Only Collection rows are bound; Empty placeholders keep their inflated layout as is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.view_discovery_leader_board_collection -> {
                val item = getItem(position) as Record.Collection
                val itemComposite = item.composite
                val track = TrackHelper.getTrack(getTrackData())
                (holder as DiscoveryLeaderBoardCollectionViewHolder).bind(position, itemComposite, track, onItemClick)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.view_discovery_leader_board_collection -> DiscoveryLeaderBoardCollectionViewHolder.create(parent)
            else -> DiscoveryLeaderBoardCollectionEmptyViewHolder.create(parent)
        }
    }

    fun setOnItemClick(onItemClick: ((DiscoveryItem, String) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    /**
     * The two row kinds: Collection wraps one DiscoveryItem, and Empty is a single shared
     * placeholder used for padding.
     */
    sealed class Record {
        data class Collection(val composite: DiscoveryItem) : Record()
        data object Empty : Record()
    }
}
