/*
 * Tells DiffUtil how DiscussComposite items compare: same item by discuss.uuid, same content by
 * full equality, with a payload for one kind of change.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<DiscussComposite>() {
    override fun areItemsTheSame(oldItem: DiscussComposite, newItem: DiscussComposite): Boolean {
        return oldItem.discuss.uuid == newItem.discuss.uuid
    }

    override fun areContentsTheSame(oldItem: DiscussComposite, newItem: DiscussComposite): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: DiscussComposite, newItem: DiscussComposite): Any? {
        val oldPinned = oldItem.discuss.liked
        val newPinned = newItem.discuss.liked
        // The payload 1 is returned only when liked goes from false to true; any other change,
        // including unliking, gets the default payload, which leads to a full rebind.
        return if (oldPinned != newPinned && newPinned) {
            1
        } else {
            super.getChangePayload(oldItem, newItem)
        }
    }
}
