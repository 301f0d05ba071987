package com.velvoto.crucio.ui.story.comment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

/**
 * The end-of-list row of a comment page: shown only when the list has no more pages and is not
 * empty.
 */
class CommentFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(showEnd: Boolean) {
        itemView.isVisible = showEnd
    }

    companion object {
        fun create(parent: ViewGroup): CommentFooterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_footer, parent, false)
            return CommentFooterViewHolder(view)
        }
    }
}
