/*
 * Shows payment options for unlocking a story, choosing a row layout for each item and handing the
 * shared listener to each holder at bind time. Layout resource ids double as view types, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder must all agree on the same ids.
 */
package com.velvoto.crucio.feature.story.story.block.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.DataCallback2 as DataCallback
import unnamed.PurchaseOption as PaymentItem
import li.etc.paging.common.SimpleDiffAdapter

class StoryUnlockAdapter : SimpleDiffAdapter<PaymentItem, RecyclerView.ViewHolder>() {

    var listener: DataCallback? = null

    /**
     * A Single gets the single layout only when it is the only item in the list. A list holding a
     * Single and a Batch puts both on the general layout.
     */
    override fun getItemViewType(position: Int): Int = when (differ.getItem(position)) {
        is PaymentItem.Single -> if (differ.getSize() == 1) R.layout.item_story_unlock_xyg_single else R.layout.item_story_unlock_xyg
        is PaymentItem.Batch -> R.layout.item_story_unlock_xyg
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_story_unlock_xyg_single -> StoryUnlockXygSingleViewHolder.create(parent)
        R.layout.item_story_unlock_xyg -> StoryUnlockXygViewHolder.create(parent)
        else -> UnsupportedViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The cast holds because the single layout is only ever chosen for a Single item.
            R.layout.item_story_unlock_xyg_single -> (holder as StoryUnlockXygSingleViewHolder).bind(differ.getItem(position) as PaymentItem.Single, listener)
            R.layout.item_story_unlock_xyg -> (holder as StoryUnlockXygViewHolder).bind(differ.getItem(position), listener)
        }
    }
}
