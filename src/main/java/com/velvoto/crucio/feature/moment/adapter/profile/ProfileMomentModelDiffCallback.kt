/*
 * Tells DiffUtil how to compare profile moment entries: identity goes by moment uuid, contents go
 * by equality except for ads, and a payload of 1 marks a new like.
 */
package com.velvoto.crucio.feature.moment.adapter.profile

import androidx.recyclerview.widget.DiffUtil
import unnamed.MomentFeedItem
import unnamed.ProfileMomentModel

class ProfileMomentModelDiffCallback : DiffUtil.ItemCallback<ProfileMomentModel>() {
    override fun areItemsTheSame(oldItem: ProfileMomentModel, newItem: ProfileMomentModel): Boolean {
        return oldItem.model.moment.uuid == newItem.model.moment.uuid
    }

    override fun areContentsTheSame(oldItem: ProfileMomentModel, newItem: ProfileMomentModel): Boolean {
        // An ad on either side is never treated as unchanged, so it is rebound on every diff.
        if (oldItem.model is MomentFeedItem.AdItem || newItem.model is MomentFeedItem.AdItem) {
            return false
        }
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: ProfileMomentModel, newItem: ProfileMomentModel): Any? {
        val oldMoment = oldItem.model.moment
        val newMoment = newItem.model.moment
        val liked = (newMoment.liked && !oldMoment.liked)

        val oldModel = oldItem.model
        val newModel = newItem.model
        // Only a stored false counts as the old state; a null discuss or like value does not.
        val discussLiked = (newModel is MomentFeedItem.DiscussItem
            && oldModel is MomentFeedItem.DiscussItem
            && newModel.discussComposite?.discuss?.liked == true
            && oldModel.discussComposite?.discuss?.liked == false)

        // A false-to-true like gives payload 1 for a partial rebind; un-liking falls through to
        // the default null payload.
        if (liked || discussLiked) {
            return 1
        }
        return super.getChangePayload(oldItem, newItem)
    }
}
