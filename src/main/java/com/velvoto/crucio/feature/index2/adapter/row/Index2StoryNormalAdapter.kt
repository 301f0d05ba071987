/*
 * Binds story items into the cells of the normal story module. It keeps a reference to the
 * RecyclerView it is attached to so each bind can size the cell by that list's layout manager.
 * Every item is expected to be a FeedItem4.StoryModel.
 */
package com.velvoto.crucio.feature.index2.adapter.row

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryNormalChildBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.DimenUtils
import unnamed.FeedItem4
import unnamed.ViewUtils2

class Index2StoryNormalAdapter : BaseRecyclerAdapter<FeedItem4, RecyclerView.ViewHolder>() {
    /**
     * Set only between attach and detach, so a bind while detached skips the width logic.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Fixed cell width used under a linear layout, and also passed to each holder as its cover
     * size.
     */
    private val spacing = DimenUtils.dpToPx(148)

    /**
     * A single view type is returned for every position.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_index2_module_story_normal_child
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Index2StoryNormalChildViewHolder
        val recyclerView = recyclerView
        val width = spacing
        if (recyclerView?.layoutManager != null) {
            // GridLayoutManager is a subclass of LinearLayoutManager, so the grid branch must come
            // first; swapped, grid cells would get the fixed width.
            when (recyclerView.layoutManager) {
                is GridLayoutManager -> {
                    // Under a grid, cells fill their span instead of taking the fixed width.
                    ViewUtils2.setViewWidth(RecyclerView.LayoutParams.MATCH_PARENT, holder.itemView)
                }
                is LinearLayoutManager -> {
                    ViewUtils2.setViewWidth(width, holder.itemView)
                }
                else -> {
                    // do nothing
                }
            }
        }
        val item = items[position] as FeedItem4.StoryModel
        // The cover size stays the fixed spacing even when the grid branch stretched the cell.
        holder.bind(item.composite, width, DimenUtils.copyConfig(trackInfo))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Index2StoryNormalChildViewHolder(ItemIndex2ModuleStoryNormalChildBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
