/*
 * Single-slot RecyclerView adapter that shows an empty-state row, an end-of-list footer, or
 * nothing. Callers push paging state through updateState, which picks a layout id. setFooterType
 * turns the old-to-new change into an insert, remove or change notification at position 0. The
 * layout id doubles as the view type, so onCreateViewHolder and onBindViewHolder switch on the
 * same ids.
 */
package com.velvoto.crucio.ui.comment.adapter.toppage

import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.story.comment.adapter.CommentFooterViewHolder
import com.velvoto.crucio.feature.comment2.common.CommentEmptyViewHolder

class CommentPageFooterAdapter(
        private val enableEmpty: Boolean = true,
        @StringRes private val emptyTitleRes: Int = R.string.story_comment_empty_hint,
        @ColorRes private val sessionBackgroundRes: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Layout id of the single row, or null when the adapter shows nothing. getItemCount follows
     * it.
     */
    private var footerType: Int? = null
    private var hasMore: Boolean = false
    private var empty: Boolean = false

    fun updateState(hasMore: Boolean, isEmpty: Boolean, itemCount: Int) {
        val newType: Int? = when {
            // The empty state wins when nothing is loaded and nothing more is coming, unless
            // enableEmpty is off. The end footer needs more than ten items: with hasMore false, 10
            // items show no row and 11 show the footer.
            isEmpty && !hasMore && enableEmpty -> {
                R.layout.item_comment_empty
            }
            !hasMore && itemCount > 10 -> {
                R.layout.item_comment_footer
            }
            else -> {
                null
            }
        }

        this.hasMore = hasMore
        this.empty = isEmpty

        setFooterType(newType)
    }

    fun setFooterType(value: Int?) {
        // Going from null to null keeps the count at zero, so no notification is sent.
        if (footerType == null && value == null) {
            return
        }

        if (footerType == null) {
            footerType = value
            notifyItemInserted(0)
        } else if (value == null) {
            footerType = value
            notifyItemRemoved(0)
        } else {
            // An unchanged type still notifies a change, so the row rebinds with the latest
            // hasMore and empty values.
            footerType = value
            notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int {
        if (footerType == null) {
            return 0
        }

        return 1
    }

    override fun getItemViewType(position: Int): Int {
        // The fallback is not reached in normal binding, because a null footerType makes the item
        // count zero.
        return footerType ?: R.layout.item_unsupported
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_comment_empty -> {
                holder as CommentEmptyViewHolder
                holder.bind(App.getContext().getString(emptyTitleRes))
            }
            R.layout.item_comment_footer -> {
                holder as CommentFooterViewHolder
                // updateState picks this layout only when hasMore is false, so the flag passed is
                // effectively the inverse of empty.
                holder.bind(!hasMore && !empty)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_comment_empty -> {
                CommentEmptyViewHolder.create(parent, sessionBackgroundRes)
            }
            R.layout.item_comment_footer -> {
                CommentFooterViewHolder.create(parent)
            }
            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }
}
