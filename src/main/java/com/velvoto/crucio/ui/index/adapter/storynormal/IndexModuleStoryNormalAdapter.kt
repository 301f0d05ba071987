package com.velvoto.crucio.ui.index.adapter.storynormal

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel

/**
 * Cells of one STORY_NORMAL row. As in IndexGridAdapter, only a StoryModel gets a story cell; any
 * other model gets the unsupported holder.
 */
class IndexModuleStoryNormalAdapter(private val itemWidth: Int) : BaseRecyclerAdapter<ItemModel, RecyclerView.ViewHolder>() {
    private var clickCallback: ClickCallback? = null

    fun setClickCallback(clickCallback: ClickCallback?) {
        this.clickCallback = clickCallback
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is ItemModel.StoryModel) R.layout.item_story_vertical else R.layout.item_loading

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_story_vertical -> IndexModuleStoryNormalChildViewHolder.create(parent, itemWidth)
        else -> UnsupportedViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as? ItemModel.StoryModel ?: return
        (holder as? IndexModuleStoryNormalChildViewHolder)?.bind(item.storyComposite, getTrackData().copyTrackData(), clickCallback)
    }
}
