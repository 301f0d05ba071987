/*
 * Adapts a paged feed list into rows, using a layout resource ID as each row's view type: story
 * items, daily-sad items, and anything else as an unsupported row. getItemViewType picks the type
 * from the item, onCreateViewHolder builds the holder for that type, and onBindViewHolder casts
 * both item and holder by the same type, so the three must stay in step. Story rows also receive
 * the page's module title as tracking data and the click callback stored through setListener.
 */
package com.velvoto.crucio.ui.greenmode.page.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem as StoryFeedModel
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedStoryViewHolder
import com.velvoto.crucio.ui.storylist.storyfeed.adapter.StoryWaterFallDailySadViewHolder
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.StoryComposite
import unnamed.ParamsBuilder

class GreenModeAdapter : PageRecyclerDiffAdapter3<StoryFeedModel, RecyclerView.ViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig
    private var listener: ((StoryComposite) -> Unit)? = null

    /**
     * Any other item subclass falls to the unsupported layout, so a new kind needs a branch here
     * and in both methods below.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is StoryFeedModel.Story -> R.layout.fragment_storyfeed_story_item
            is StoryFeedModel.DailySad -> R.layout.fragment_storyfeed_dailysad_item
            else -> R.layout.fragment_storyfeed_unsupported_item
        }
    }

    /**
     * Hands back the shared default config stored in concatConfig rather than building a new one
     * per call.
     */
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * Only affects story holders bound after this call, because the callback is copied into each
     * holder at bind time; passing null clears it on later binds.
     */
    fun setListener(listener: ((StoryComposite) -> Unit)?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unsupported holders match no branch and are left unbound.
        when (holder.itemViewType) {
            R.layout.fragment_storyfeed_dailysad_item -> {
                val bean = (getItem(position) as StoryFeedModel.DailySad).dailySad
                (holder as StoryWaterFallDailySadViewHolder).bind(bean)
            }

            R.layout.fragment_storyfeed_story_item -> {
                val story = (getItem(position) as StoryFeedModel.Story).storyComposite
                // The holder takes the current ExtraParams; the page sets only the module title.
                val trackData = ParamsBuilder(getTrackData().getString("module_title").orEmpty())
                val storyHolder = holder as StoryFeedStoryViewHolder
                storyHolder.bind(story, trackData)
                // Set on every bind because holders are recycled, so a reused holder drops any
                // earlier callback for the current one.
                storyHolder.clickListener = listener
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.fragment_storyfeed_dailysad_item -> StoryWaterFallDailySadViewHolder.create(parent)
            R.layout.fragment_storyfeed_story_item -> StoryFeedStoryViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }
}
