/*
 * Adapter for one tab's horizontal grid of story cards: every cell is created at the fixed width
 * passed in, and binding hands the story, tracking data and click callback to the child holder.
 */
package com.velvoto.crucio.ui.index.adapter.storymultipletab

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel

class IndexModuleMultipleStoryTabAdapter(
    private val itemWidth: Int
) : BaseRecyclerAdapter<ItemModel, IndexModuleStoryMultipleTabChildViewHolder>() {
    var clickCallback: ClickCallback? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: IndexModuleStoryMultipleTabChildViewHolder, position: Int) {
        // Every item is expected to be a StoryModel; any other ItemModel subtype fails this cast
        // at bind time.
        val storyModel = items[position] as ItemModel.StoryModel
        holder.bindStory(storyModel.storyComposite, getTrackData().copyTrackData(), clickCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexModuleStoryMultipleTabChildViewHolder {
        return IndexModuleStoryMultipleTabChildViewHolder.create(parent, itemWidth)
    }
}
