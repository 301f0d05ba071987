package unnamed

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2Adapter
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2HeaderViewHolder
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2ItemViewHolder

/**
 * Expand-state listener of the reply page's comment texts: when a text collapses, the list
 * scrolls back to the holder's row. Kind 0 is the root comment (CommentReply2HeaderViewHolder),
 * kind 1 a reply (CommentReply2ItemViewHolder); the holder must match the kind.
 */
class ExpandStateListener(
    @JvmField val adapter: CommentReply2Adapter,
    @JvmField val holder: RecyclerView.ViewHolder,
    @JvmField val kind: Byte
) : TextViewStyler {
    override fun applyStyle(textView: TextView, z: Boolean) {
        if (z) return
        // No scroll while the adapter is detached from its list.
        val recyclerView = adapter.recyclerView ?: return
        val position = when (kind.toInt()) {
            0 -> (holder as CommentReply2HeaderViewHolder).absoluteAdapterPosition
            else -> (holder as CommentReply2ItemViewHolder).absoluteAdapterPosition
        }
        recyclerView.layoutManager?.scrollToPosition(position)
    }
}
