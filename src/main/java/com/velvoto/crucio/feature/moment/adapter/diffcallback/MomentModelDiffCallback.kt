package com.velvoto.crucio.feature.moment.adapter.diffcallback

import androidx.recyclerview.widget.DiffUtil
import unnamed.MomentFeedItem

/**
 * The feed rows' diff (notify and tag feeds): the same rules as ProfileMomentModelDiffCallback,
 * on the bare MomentFeedItem. Same moment uuid = same row; ad rows always rebind; a like turning
 * on (moment or discuss) gives payload 1.
 */
class MomentModelDiffCallback : DiffUtil.ItemCallback<MomentFeedItem>() {
    override fun areItemsTheSame(oldItem: MomentFeedItem, newItem: MomentFeedItem): Boolean {
        return oldItem.moment.uuid == newItem.moment.uuid
    }

    override fun areContentsTheSame(oldItem: MomentFeedItem, newItem: MomentFeedItem): Boolean {
        if (oldItem is MomentFeedItem.AdItem || newItem is MomentFeedItem.AdItem) {
            return false
        }
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: MomentFeedItem, newItem: MomentFeedItem): Any? {
        val liked = newItem.moment.liked && !oldItem.moment.liked
        val discussLiked = (newItem is MomentFeedItem.DiscussItem
            && oldItem is MomentFeedItem.DiscussItem
            && newItem.discussComposite?.discuss?.liked == true
            && oldItem.discussComposite?.discuss?.liked == false)
        if (liked || discussLiked) {
            return 1
        }
        return super.getChangePayload(oldItem, newItem)
    }
}
