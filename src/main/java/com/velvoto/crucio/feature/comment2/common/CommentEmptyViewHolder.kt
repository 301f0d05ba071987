/*
 * Builds and fills the comment list's empty-state row. The factory inflates the layout,
 * construction may tint the text background, and bind sets the hint text.
 */
package com.velvoto.crucio.feature.comment2.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class CommentEmptyViewHolder(itemView: View, sessionBackgroundRes: Int) : RecyclerView.ViewHolder(itemView) {
    init {
        val textView = itemView.findViewById<TextView>(R.id.text_view)

        // A resource id of 0 means no tint, so the layout's own background stays. Any nonzero
        // value must be a color resource id.
        if (sessionBackgroundRes != 0) {
            textView.setBackgroundColor(ContextCompat.getColor(textView.context, sessionBackgroundRes))
        }
    }

    /** Shows the empty hint's text. */
    fun bind(title: String) {
        itemView.findViewById<TextView>(R.id.text_view).text = title
    }

    companion object {
        fun create(parent: ViewGroup, sessionBackgroundRes: Int): CommentEmptyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_empty, parent, false)
            return CommentEmptyViewHolder(view, sessionBackgroundRes)
        }
    }
}
