/*
 * Lets DiffUtil match highlight items by the highlight's uuid and compare their contents by full
 * equality.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ReaderItemDiffCallback : DiffUtil.ItemCallback<HighlightItem>() {

    override fun areItemsTheSame(oldItem: HighlightItem, newItem: HighlightItem): Boolean {
        return oldItem.highlight.uuid == newItem.highlight.uuid
    }

    override fun areContentsTheSame(oldItem: HighlightItem, newItem: HighlightItem): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: HighlightItem, newItem: HighlightItem): Any? {
        // Only an unliked-to-liked change yields this payload; any other change falls back to the
        // default null payload, giving a full rebind.
        if (oldItem.highlight.isLiked != newItem.highlight.isLiked && newItem.highlight.isLiked) {
            return RECEIVING_PAYLOAD
        }
        return super.getChangePayload(oldItem, newItem)
    }

    companion object {
        private const val RECEIVING_PAYLOAD = 1
    }
}
