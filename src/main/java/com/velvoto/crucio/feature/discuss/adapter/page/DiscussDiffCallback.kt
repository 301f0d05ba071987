/*
 * Decides how the paged discuss list diffs its items, matching discuss entries by their uuid and
 * marking a like that has just been turned on with payload 1 so the row can update in place.
 */
package com.velvoto.crucio.feature.discuss.adapter.page

import androidx.recyclerview.widget.DiffUtil
import unnamed.HomeItem

class DiscussDiffCallback : DiffUtil.ItemCallback<HomeItem>() {
    override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean {
        // Discuss entries keep the same identity while their fields change, so a like toggle
        // updates the existing row instead of replacing it. Other item kinds match only when they
        // are fully equal.
        if (oldItem is HomeItem.Discuss && newItem is HomeItem.Discuss) {
            return oldItem.discussComposite.discuss.uuid == newItem.discussComposite.discuss.uuid
        }

        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: HomeItem, newItem: HomeItem): Any? {
        if (oldItem is HomeItem.Discuss && newItem is HomeItem.Discuss) {
            if (oldItem.discussComposite.discuss.liked != newItem.discussComposite.discuss.liked) {
                // Payload 1: the discuss has just been liked
                if (newItem.discussComposite.discuss.liked) {
                    return 1
                }
            }
        }

        // Unliking, or any other change, falls through here and gets no custom payload.
        return super.getChangePayload(oldItem, newItem)
    }
}
