/*
 * Shows liked StoryComposite rows in a paging list, diffed by story uuid. Each bind gives the
 * presenter its item, copies the shared tracking params with that row's collection, story and
 * position, then attaches exposure tracking and click and long-click dispatchers. When a refresh
 * finishes, a new tracking session is stored in trackData, so rows bound afterwards carry it.
 */
package com.velvoto.crucio.feature.storylist.like.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.tools.track.SessionProvider
import unnamed.ExtraParams
import unnamed.ProfileNavigator
import unnamed.ReaderNavigator
import unnamed.StoryComposite
import unnamed.ClickDispatcher3
import unnamed.LongClickDispatcher2
import unnamed.StoryLikeCallback
import unnamed.bindViewAndCallback

class StoryLike2PageAdapter(
    val offlineAlert: Boolean,
    val trackData: ExtraParams,
    val callback: StoryLikeCallback,
) : SkyPagingAdapter<StoryComposite, RecyclerView.ViewHolder>(
    diffCallback = DataClassDiffCallback { item: StoryComposite -> item.story.uuid }
),
    ReaderNavigator {
    // Built on first use, which is the first finished refresh.
    private val sessionProvider: SessionProvider by lazy { SessionProvider() }

    /** Drops the rows of [storyComposite]'s story (matched by story uuid, the list's diff key) from the shown list. */
    fun removeItem(storyComposite: StoryComposite) {
        val uuid = storyComposite.story.uuid
        submitList(currentList.filterNot { it.story.uuid == uuid })
    }

    override fun onRefreshFinished() {
        // Writing to the shared trackData puts this session into every later per-row copy.
        val session = sessionProvider.newSession()
        trackData.putSessionUuid(session)
    }

    override fun bindItem(
        item: StoryComposite,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only creates StoryLikePageViewHolder.
        val viewHolder = holder as StoryLikePageViewHolder
        // A copy per row keeps putCollectionStory from changing the shared trackData.
        val extraParams = trackData.copyParams()
        val presenter = viewHolder.presenter

        presenter.bind(item)
        extraParams.putCollectionStory(
            collection = item.collection,
            story = item.story,
            index = viewHolder.bindingAdapterPosition
        )

        val exposureView = presenter.binding.trackEventView
        exposureView.bindViewAndCallback(ProfileNavigator, exposureView, extraParams)
        // Listeners are replaced on every bind, so a recycled view acts on the item it now shows.
        holder.itemView.setOnLongClickListener(LongClickDispatcher2(this, item, 13))
        // Offline alert, tracking and opening the reader: ClickDispatcher3 case 5.
        holder.itemView.setOnClickListener(ClickDispatcher3(item, this, 5))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The viewType is ignored, so every row uses the same holder.
        return StoryLikePageViewHolder.create(parent)
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
