/*
 * Adapter for one horizontal row of large story cards, where each item is cast to a story model
 * and drawn by a child view holder of fixed width. The paged base class supplies the items list
 * and track data, and the holder that owns this adapter feeds it pages. When user profiles change,
 * checkUserUpdate swaps the authors inside the stories and re-notifies only the items that
 * actually changed.
 */
package com.velvoto.crucio.ui.index.adapter.storyhorizontallarge

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import model.ItemModel
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import unnamed.UserBean as UserProfile

/**
 * itemWidth is handed unchanged to every child view holder this adapter creates.
 */
class IndexModuleStoryHorizontalLargeAdapter(private val itemWidth: Int) : PageRecyclerAdapter3<ItemModel, IndexModuleStoryHorizontalLargeChildViewHolder>() {
    private val concatConfig = ConcatAdapter.Config.DEFAULT
    private var clickCallback: ClickCallback? = null

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    /**
     * Every item must be a StoryModel, or the cast throws. The scan runs on the caller's (main)
     * context, where binds and page loads also touch items and their stories.
     */
    suspend fun checkUserUpdate(users: Map<String, UserProfile>) {
        // Positions of the stories affected by the updated users
        val positions = run {
            // Indices come from mapIndexed, so the set holds each position at most once;
            // replaceAuthors returning false maps to null and is dropped. Example: with three
            // stories where only the second has an author in users, positions is {1}.
            items.mapIndexedNotNullTo(mutableSetOf()) { index, item ->
                if ((item as ItemModel.StoryModel).storyComposite.replaceAuthors(users)) {
                    index
                } else {
                    null
                }
            }
        }

        if (positions.isNotEmpty()) {
            // Payload 3 goes through the payload overload of onBindViewHolder below, which rebinds
            // the whole card whatever the payload holds.
            positions.forEach { i -> notifyItemChanged(i, 3) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexModuleStoryHorizontalLargeChildViewHolder {
        return IndexModuleStoryHorizontalLargeChildViewHolder.create(parent, itemWidth)
    }

    override fun onBindViewHolder(holder: IndexModuleStoryHorizontalLargeChildViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: IndexModuleStoryHorizontalLargeChildViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        (items[position] as ItemModel.StoryModel).let {
            // Track data is fetched through getTrackData().copyTrackData() on each bind, and the
            // current callback, possibly null, is passed along.
            holder.bind(it.storyComposite, getTrackData().copyTrackData(), clickCallback)
        }
    }


    fun setClickCallback(clickCallback: ClickCallback?) {
        this.clickCallback = clickCallback
    }
}
