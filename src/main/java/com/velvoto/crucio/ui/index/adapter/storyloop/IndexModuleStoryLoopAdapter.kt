/*
 * Supplies one horizontal row of story covers that appears to loop without end. While it holds any
 * items it reports Int.MAX_VALUE positions, and every position is mapped back into the list by
 * modulo. Each bind casts the item to a story model and passes the child holder the click callback
 * and the result of copyTrackData.
 */
package com.velvoto.crucio.ui.index.adapter.storyloop

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel

class IndexModuleStoryLoopAdapter(
    private val itemWidth: Int
) : BaseRecyclerAdapter<ItemModel, StoryLoopChildViewHolder>() {

    /**
     * Read at every bind, so a new value reaches only children bound after it is set.
     */
    var clickCallback: ClickCallback? = null

    override fun onBindViewHolder(holder: StoryLoopChildViewHolder, position: Int) {
        // Positions run up to Int.MAX_VALUE, so they must go through getRealPosition before
        // indexing items.
        val itemModel = items[getRealPosition(position)]
        // Only StoryModel items are accepted; any other ItemModel subtype makes this cast throw.
        holder.bind((itemModel as ItemModel.StoryModel).storyComposite, getTrackData().copyTrackData(), clickCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryLoopChildViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_index_module_story_loop_child, parent, false)
        // Height is width divided by 0.75; for example, a width of 280 px gives a 373 px tall
        // cover.
        return StoryLoopChildViewHolder(itemView, itemWidth, (itemWidth / 0.75f).toInt())
    }

    // Practically endless count so the row appears to loop
    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }

    /**
     * For example, with 5 items position 2002 maps to index 2; with 0 or 1 items it returns 0.
     */
    fun getRealPosition(position: Int): Int {
        if (items.size <= 1) {
            return 0
        }
        return position % items.size
    }
}
