/*
 * Binds story items for a horizontal list by casting each row to ItemModel.StoryModel and passing
 * it to the child holder, along with the result of copyTrackData() on the adapter's track data and
 * the stored click callback. The width given at construction is applied to every holder this
 * adapter creates.
 */
package com.velvoto.crucio.ui.index.adapter.storyhorizontal

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel

class IndexModuleStoryHorizontalAdapter(private val itemWidth: Int) : PageRecyclerAdapter3<ItemModel, IndexModuleStoryHorizontalChildViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    private var clickCallback: ClickCallback? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun onBindViewHolder(holder: IndexModuleStoryHorizontalChildViewHolder, position: Int) {
        // The cast throws ClassCastException if the list holds any ItemModel that is not a
        // StoryModel.
        val item = items[position] as ItemModel.StoryModel
        holder.bind(item, getTrackData().copyTrackData(), clickCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexModuleStoryHorizontalChildViewHolder {
        return IndexModuleStoryHorizontalChildViewHolder.create(parent, itemWidth)
    }

    /**
     * The callback is read on each bind, so setting it affects cards bound afterwards, not cards
     * already on screen.
     */
    fun setClickCallback(clickCallback: ClickCallback?) {
        this.clickCallback = clickCallback
    }
}
