/*
 * Keeps a short rolling list of comments in a RecyclerView. addComment appends a comment unless
 * one with the same uuid is already shown, drops the oldest row when the list is full, and scrolls
 * the new row into view. The layout manager is captured on attach, so scrolling happens only once
 * the adapter is attached to a RecyclerView that uses a LinearLayoutManager. Each bound row
 * forwards taps to tinyCommentClickListener.
 */
package com.velvoto.crucio.ui.videostory.story.tinycomment

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import app.comment.CommentComposite

class VideoStoryTinyCommentAdapter : BaseRecyclerAdapter<CommentComposite, VideoStoryTinyCommentViewHolder>() {
    private var layoutManager: RecyclerView.LayoutManager? = null
    var tinyCommentClickListener: ((CommentComposite) -> Unit)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
    }

    /**
     * A duplicate, matched by comment uuid, is ignored without any notification.
     */
    fun addComment(composite: CommentComposite) {
        for (item in items) {
            if (item.comment.uuid == composite.comment.uuid) {
                return
            }
        }

        // With 6 items the first is removed and the new one is appended at position 5, so repeated
        // calls keep the list at six rows.
        if (items.size > 5) {
            items.removeAt(0)
            notifyItemRemoved(0)
        }

        val insertPosition = items.size

        if (items.add(composite)) {
            notifyItemInserted(insertPosition)

            if (layoutManager is LinearLayoutManager) {
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(insertPosition, 0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoStoryTinyCommentViewHolder {
        return VideoStoryTinyCommentViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: VideoStoryTinyCommentViewHolder, position: Int) {
        val commentComposite = items[position]
        holder.bind(commentComposite)
        // The listener is read at click time, so it may be set or replaced after rows are bound.
        holder.itemView.setOnClickListener {
            tinyCommentClickListener?.invoke(commentComposite)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
