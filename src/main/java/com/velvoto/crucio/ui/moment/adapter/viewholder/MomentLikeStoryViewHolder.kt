/*
 * Fills a RecyclerView row for a "like story" feed entry. A header binder and a card binder are
 * created when the holder is constructed, and bind passes the same item and callback to both. No
 * listeners are set on the root view here.
 */
package com.velvoto.crucio.ui.moment.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import moment.view.MomentFeedCardBinder
import moment.view.MomentHeaderBinder2
import com.velvoto.crucio.databinding.ItemMomentFeedLikeStoryBinding
import storyfeed.display.ItemDisplayConfig
import feed2.FeedItem
import navigation.PlaceholderNavigationActions

class MomentLikeStoryViewHolder(binding: ItemMomentFeedLikeStoryBinding, config: ItemDisplayConfig) : RecyclerView.ViewHolder(binding.root) {
    private val header = MomentHeaderBinder2(binding.momentHeaderLayout, config)
    /**
     * This binder takes its arguments in the order view, holder, config, which differs from the
     * header binder's order of view, config.
     */
    private val storyCard = MomentFeedCardBinder(binding.momentLayout, this, config)

    fun bind(momentComposite: FeedItem, callback: PlaceholderNavigationActions) {
        header.bindHeader(momentComposite, callback)
        storyCard.bindMoment(momentComposite, callback)
    }

    companion object {
        fun create(viewGroup: ViewGroup, config: ItemDisplayConfig): MomentLikeStoryViewHolder {
            return MomentLikeStoryViewHolder(ItemMomentFeedLikeStoryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false), config)
        }
    }
}
