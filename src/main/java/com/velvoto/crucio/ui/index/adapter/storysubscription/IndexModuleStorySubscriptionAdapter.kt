package com.velvoto.crucio.ui.index.adapter.storysubscription

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel

/**
 * Cells of one subscription row: a story cell for a StoryModel and an ad cell for an AdModel, the
 * same split IndexGridAdapter makes for STORY_SUBSCRIPTION items. Every cell is itemWidth wide.
 */
class IndexModuleStorySubscriptionAdapter(private val itemWidth: Int) : BaseRecyclerAdapter<ItemModel, RecyclerView.ViewHolder>() {
    private var clickCallback: ClickCallback? = null

    fun setClickCallback(clickCallback: ClickCallback?) {
        this.clickCallback = clickCallback
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ItemModel.StoryModel -> R.layout.item_story_subscription_vertical
        is ItemModel.AdModel -> R.layout.item_ad_gm_story_subscription_vertical
        else -> R.layout.item_loading
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_story_subscription_vertical -> IndexModuleStorySubscriptionChildViewHolder.create(parent, itemWidth)
        R.layout.item_ad_gm_story_subscription_vertical -> IndexModuleStorySubscriptionChildAdGMViewHolder.create(parent, itemWidth)
        else -> UnsupportedViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            // Each cell gets its own copy, because the holder writes its collection and position
            // into the track data it receives.
            is ItemModel.StoryModel -> (holder as? IndexModuleStorySubscriptionChildViewHolder)
                ?.bind(item.storyComposite, getTrackData().copyTrackData(), clickCallback)
            // Closing the ad drops its cell, as IndexGridAdapter does with removeItem.
            is ItemModel.AdModel -> (holder as? IndexModuleStorySubscriptionChildAdGMViewHolder)
                ?.bind(item.ad) { removeItem(item) }
            else -> Unit
        }
    }
}
