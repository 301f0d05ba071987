/*
 * Presents at most one comment as a header row above reply details, keeping it in a single
 * nullable field. Each public setter is synchronized and goes through one helper that picks
 * insert, remove or change from the old and new values, tagging changes with a payload number.
 * Binding reads that payload to redo only the like state or the whole comment.
 */
package com.velvoto.crucio.ui.comment.adapter.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.ui.comment.adapter.toppage.CommentTopPageAdapter
import com.velvoto.crucio.ui.comment.adapter.viewholder.CommentTopPageViewHolder
import comment.Comment
import comment.CommentContent
import comment.CommentThread
import unnamed.LikeBean

class CommentReplyDetailHeaderAdapter(
    private val commentType: Int,
    private val callback: CommentTopPageAdapter.Callback
) : RecyclerView.Adapter<CommentTopPageViewHolder>() {

    /**
     * Null means the adapter has no rows; otherwise it is the only item, always at position 0.
     */
    private var composite: Comment? = null
    private var layoutManager: LinearLayoutManager? = null

    @Synchronized
    fun setComment(commentComposite: Comment?) {
        // A null payload reaches the bind as an empty payload list, which triggers a full bind.
        notifyCommentChanged(commentComposite, null)
    }

    @Synchronized
    fun refreshCommentInfo(commentComposite: Comment?) {
        // payload 2: refresh info
        notifyCommentChanged(commentComposite, 2)
    }

    @Synchronized
    fun updateLike(likeBean: LikeBean, commentUuid: String) {
        // The like bean is written into the stored comment in place, and only when its uuid
        // matches; a different uuid or no stored comment changes nothing.
        composite?.let {
            if (it.commentData.commentUuid == commentUuid) {
                it.commentData.comment.apply {
                    liked = likeBean.liked
                    likeCount = likeBean.likeCount
                }

                // payload 1: like state
                notifyCommentChanged(it, 1)
            }
        }
    }

    @Synchronized
    fun refreshCommentContent(commentComposite: Comment?) {
        // payload 3: refresh content
        notifyCommentChanged(commentComposite, 3)
    }

    override fun getItemCount(): Int {
        return composite?.let { 1 } ?: 0
    }

    /**
     * Left empty because the payload overload below does all binding, including the full one.
     */
    override fun onBindViewHolder(holder: CommentTopPageViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: CommentTopPageViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no stored comment the row is hidden rather than bound.
        val currentComposite = composite ?: run {
            holder.itemView.visibility = View.GONE
            return
        }

        holder.itemView.visibility = View.VISIBLE

        // Empty payloads come from inserts and from setComment; they set up the full comment and
        // the expand listener.
        if (payloads.isEmpty()) {
            holder.bind(CommentContent.Comment(CommentThread(currentComposite)), callback)
            holder.setExpandListener { _, hasFocus ->
                if (!hasFocus) {
                    // When the expanded field loses focus, the list scrolls back to this row;
                    // nothing happens if the layout manager is not linear.
                    layoutManager?.scrollToPosition(holder.absoluteAdapterPosition)
                }
            }
        } else {
            // Only the first payload is read, so if several changes were merged the later ones are
            // ignored, and unknown values bind nothing.
            when (payloads.firstOrNull()) {
                1 -> {
                    holder.bindLike(currentComposite.commentData.comment, true, callback.likeClickListener)
                }

                // Info and content refreshes both rebuild the whole comment; only the like payload
                // takes the narrower path.
                2, 3 -> {
                    holder.bind(CommentContent.Comment(CommentThread(currentComposite)), callback)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentTopPageViewHolder {
        return CommentTopPageViewHolder.create(parent, commentType, false)
    }

    /**
     * For example, old null and new non-null inserts row 0, old non-null and new null removes it,
     * and both null does nothing, leaving the payload unused.
     */
    private fun notifyCommentChanged(commentComposite: Comment?, payload: Any?) {
        val oldComposite = composite

        if (oldComposite != null && commentComposite != null) {
            composite = commentComposite
            notifyItemChanged(0, payload)
        } else if (commentComposite == null && oldComposite != null) {
            composite = null
            notifyItemRemoved(0)
        } else if (oldComposite == null && commentComposite != null) {
            composite = commentComposite
            notifyItemInserted(0)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for the focus scroll; a non-linear manager leaves it null.
        layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    }
}
