/*
 * Feeds the discovery list. Each DiscoveryItemModel subtype maps to a layout ID that doubles as
 * its view type. That type picks the view holder on creation, the full-span rule on attach, and
 * the bind branch. Binding happens only in the payload overload of onBindViewHolder. Clicks leave
 * through the Callback interface, and tracking data is set up in init with automatic new sessions.
 * updateLeaderBoard rebinds just the leaderboard row.
 */
package com.velvoto.crucio.ui.discovery.gallery.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.discovery.gallery.viewholder.DiscoveryCategoryParentViewHolder
import com.velvoto.crucio.ui.discovery.gallery.viewholder.DiscoveryLeaderBoardTabViewHolder
import com.velvoto.crucio.ui.discovery.gallery.viewholder.DiscoveryTopicTitleViewHolder
import com.velvoto.crucio.ui.discovery.gallery.viewholder.DiscoveryTopicViewHolder
import composite.DiscoveryItem
import discovery.DiscoveryItemModel
import topic.DiscoveryTopic
import unnamed.DiscoveryLeaderboardGroupComposite
import kotlinx.coroutines.Job
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import track.DiscoveryTracker
import track.TrackHelper

class DiscoveryAdapter(private val adapterCallback: Callback) :
    PageRecyclerDiffAdapter3<DiscoveryItemModel, RecyclerView.ViewHolder>() {
    /**
     * Created once per adapter, and concatAdapterConfig returns this same instance on every call.
     */
    private val concatConfig = PageLoaderAdapter.createConcatConfig()

    init {
        // autoNewSession = true lets the base class start a fresh tracking session for this page's
        // track data.
        initTrackData(TrackData("\u53d1\u73b0"), autoNewSession = true)
    }

    override fun concatAdapterConfig() = concatConfig

    /**
     * The when has no else branch, so every DiscoveryItemModel subtype needs a layout here; a new
     * subtype will not compile until it is mapped.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as DiscoveryItemModel
        return when (item) {
            is DiscoveryItemModel.Categories -> R.layout.view_discovery_category
            is DiscoveryItemModel.Leaderboard -> R.layout.view_discovery_leader_board_tab
            is DiscoveryItemModel.TopicTitle -> R.layout.view_discovery_topic_title
            is DiscoveryItemModel.Topic -> R.layout.view_discovery_topic
        }
    }

    /**
     * Any view type not matched above falls back to UnsupportedViewHolder instead of throwing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.view_discovery_leader_board_tab -> DiscoveryLeaderBoardTabViewHolder.create(parent, adapterCallback)
            R.layout.view_discovery_category -> DiscoveryCategoryParentViewHolder.create(parent, adapterCallback)
            R.layout.view_discovery_topic -> DiscoveryTopicViewHolder.create(parent)
            R.layout.view_discovery_topic_title -> DiscoveryTopicTitleViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        val layoutParams = holder.itemView.layoutParams
        // This only takes effect under a StaggeredGridLayoutManager. Leaderboard, category and
        // topic-title rows span every column, while topic rows keep a single column.
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            when (holder.itemViewType) {
                R.layout.view_discovery_leader_board_tab,
                R.layout.view_discovery_category,
                R.layout.view_discovery_topic_title -> {
                    layoutParams.isFullSpan = true
                }
            }
        }
    }

    /**
     * Left empty on purpose; RecyclerView calls the payload overload below, which does the real
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is done in the payload overload.
    }

    /**
     * Topic-title rows have no branch here, so they get no per-position data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        when (holder.itemViewType) {
            R.layout.view_discovery_category -> {
                val item = getItem(position) as DiscoveryItemModel.Categories
                (holder as DiscoveryCategoryParentViewHolder).bindChildren(item.items)
            }

            R.layout.view_discovery_leader_board_tab -> {
                val item = getItem(position) as DiscoveryItemModel.Leaderboard
                val title = TrackHelper.getTitle(getTrackData(), "\u6392\u884c\u699c")

                // An empty payload list means a full bind, which sets both tabs and list. Any
                // non-empty payload takes the lighter bindList path only.
                if (payloads.isEmpty()) {
                    (holder as DiscoveryLeaderBoardTabViewHolder).bindTabs(item.item, title)
                } else {
                    (holder as DiscoveryLeaderBoardTabViewHolder).bindList(item.item, title)
                }
            }

            R.layout.view_discovery_topic -> {
                val item = getItem(position) as DiscoveryItemModel.Topic
                (holder as DiscoveryTopicViewHolder).bindTopic(item.topic)
                // The listener is replaced on each bind and captures this bind's item.
                // bindingAdapterPosition is read at click time, so tracking gets the current
                // position even after shifts.
                holder.itemView.setOnClickListener {
                    val title = item.topic.name
                    DiscoveryTracker.trackTopicClick(title, holder.bindingAdapterPosition)
                    adapterCallback.getOnTopicClick().invoke(item.topic)
                }
            }
        }
    }

    /**
     * Only the first leaderboard row is found. If there is none (index -1), the job ends without
     * refreshing anything.
     */
    fun updateLeaderBoard(): Job = launchJob {
        val index = currentItems().indexOfFirst { item -> item is DiscoveryItemModel.Leaderboard }
        if (index < 0) {
            return@launchJob
        }
        // The leaderboard layout ID is passed along with the index, so only that row is refreshed.
        refreshItems(setOf(index), R.layout.view_discovery_leader_board_tab)
    }

    /**
     * Hands out click handlers as function values. The leaderboard and category holders receive
     * the whole callback at creation, while topic clicks are routed here through getOnTopicClick.
     */
    interface Callback {
        fun getOnLeaderBoardClick(): ((String, DiscoveryLeaderboardGroupComposite) -> Unit)
        fun getOnLeaderBoardPageClick(): ((String, String) -> Unit)
        fun getOnTagClick(): ((String) -> Unit)
        fun getOnMoreClick(): (() -> Unit)
        fun getOnTopicClick(): ((DiscoveryTopic) -> Unit)
        fun getOnStoryClick(): ((DiscoveryItem, String) -> Unit)
    }
}
