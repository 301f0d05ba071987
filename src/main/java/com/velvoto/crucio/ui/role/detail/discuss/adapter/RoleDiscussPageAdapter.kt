/*
 * Extends DiscussPageAdapter for a role's discussion page. It maps DiscussItem rows to a
 * night-styled discussion holder, and maps comment sections and the header to a shared section
 * layout. Layout resource ids serve as view types, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on the same ids.
 */
package com.velvoto.crucio.ui.role.detail.discuss.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.discuss.adapter.page.DiscussPageAdapter
import com.velvoto.crucio.ui.discuss.page.model.DiscussPageItem
import com.velvoto.crucio.ui.role.detail.discuss.adapter.viewholder.DiscussPageNightViewHolder
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder

class RoleDiscussPageAdapter : DiscussPageAdapter() {

    /**
     * For example, a DiscussPageItem.Header at position 0 yields item_comment_section_role, the
     * same type as a CommentSection.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getPageItem(position)) {
            is DiscussPageItem.DiscussItem -> R.layout.item_discuss_page_night
            is DiscussPageItem.CommentSection, DiscussPageItem.Header -> {
                R.layout.item_comment_section_role
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two layout ids falls back to UnsupportedViewHolder instead
        // of failing.
        return when (viewType) {
            R.layout.item_comment_section_role -> CommentSectionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_comment_section_role, parent, false)
            )
            R.layout.item_discuss_page_night -> DiscussPageNightViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base binding runs first, before the role-specific binding below.
        super.onBindViewHolder(holder, position, payloads)
        when (holder.itemViewType) {
            R.layout.item_comment_section_role -> {
                (holder as CommentSectionViewHolder).bind(getSection(position))
            }
            R.layout.item_discuss_page_night -> {
                // If the item at this position is not a DiscussItem, nothing is bound.
                val item = getPageItem(position) as? DiscussPageItem.DiscussItem ?: return
                // An empty payload list means a full bind. Only this path attaches the expand
                // listener.
                if (payloads.isEmpty()) {
                    val viewHolder = holder as DiscussPageNightViewHolder
                    viewHolder.bind(item.discussComposite, clickCallback)
                    viewHolder.setExpandListener { _, isExpanded ->
                        if (!isExpanded) {
                            // The position is captured at bind time, so collapsing scrolls back to
                            // where the row was when it was bound.
                            getAttachedLayoutManager()?.scrollToPosition(position)
                        }
                    }
                } else if (payloads[0] as Int == 1) {
                    // This is reached only when the first payload is 1. The row keeps its binding
                    // and only the discuss content is refreshed, or nothing happens if discuss is
                    // null.
                    item.discussComposite.discuss?.let {
                        val viewHolder = holder as DiscussPageNightViewHolder
                        viewHolder.updateDiscuss(it, true)
                    }
                }
            }
        }
    }
}
