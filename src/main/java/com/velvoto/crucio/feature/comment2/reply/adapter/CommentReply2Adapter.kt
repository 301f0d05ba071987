/*
 * Shows a paged reply thread in a RecyclerView made of one root-comment header, reply rows, a
 * section title and an empty-state row. getItemViewType maps each item subtype to a layout id, and
 * onCreateViewHolder turns that id back into a matching holder. bindItem and bindWithPayloads both
 * go through bindViewHolder, which turns the payloads into an animate-like flag for the holders.
 * The nested diff callback matches rows by comment uuid and reports like or reply-count changes as
 * integer payloads. updateCommentLike patches only the header row and resubmits the list, so the
 * diff produces that like payload.
 */
package com.velvoto.crucio.feature.comment2.reply.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCommentReplyDetailPageBinding
import com.velvoto.crucio.databinding.ItemCommentTopPageBinding
import com.velvoto.crucio.feature.comment2.common.CommentEmpty2ViewHolder
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.CommentActionListener
import unnamed.ExpandStateListener
import unnamed.LikeBean
import unnamed.ContentItem as ReplyItem
import unnamed.SectionResource

class CommentReply2Adapter(val callback: CommentActionListener, val commentType: Int) :
    SkyPagingAdapter<ReplyItem, RecyclerView.ViewHolder>(CommentReply2DiffCallback()) {
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView, so it is null
     * whenever the adapter is not attached.
     */
    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is always a layout id from getItemViewType, so each branch must match one
        // returned there; -1 and any other value fall to UnsupportedViewHolder.
        return when (viewType) {
            R.layout.item_comment_top_page -> {
                return CommentReply2HeaderViewHolder(
                    ItemCommentTopPageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    ), commentType
                )
            }

            R.layout.item_comment_reply_detail_page -> {
                return CommentReply2ItemViewHolder(
                    ItemCommentReplyDetailPageBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent
                    ), commentType
                )
            }

            R.layout.item_common_section -> {
                return CommentSectionViewHolder.create(parent)
            }

            R.layout.item_comment_empty2 -> {
                return CommentEmpty2ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_comment_empty2, parent, false)
                )
            }

            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is none of the four subtypes yields -1, which onCreateViewHolder turns
        // into an UnsupportedViewHolder that bindViewHolder leaves untouched.
        val item = getItem(position)
        return when (item) {
            is ReplyItem.HeaderItem -> R.layout.item_comment_top_page
            is ReplyItem.CommentItem -> R.layout.item_comment_reply_detail_page
            is ReplyItem.SectionItem -> R.layout.item_common_section
            is ReplyItem.EmptyItem -> R.layout.item_comment_empty2
            else -> -1
        }
    }

    override fun bindItem(item: ReplyItem, holder: RecyclerView.ViewHolder, position: Int) {
        // A full bind passes no payloads, so isLiked is false and the like row is drawn without
        // animation.
        bindViewHolder(item, holder, emptyList())
    }

    override fun bindWithPayloads(
        item: ReplyItem,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads come from CommentReply2DiffCallback.getChangePayload, so they hold the integer
        // payload constants.
        bindViewHolder(item, holder, payloads)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun bindViewHolder(item: ReplyItem, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Only the first payload is checked, so [PAYLOAD_COMMENT_LIKE_CHANGE] gives true, while
        // [PAYLOAD_COMMENT_REPLY_CHANGE] or an empty list gives false and a plain rebind.
        val isLiked = payloads.firstOrNull() == PAYLOAD_COMMENT_LIKE_CHANGE
        when (holder) {
            is CommentReply2HeaderViewHolder -> {
                // The cast holds because getItemViewType gives this holder type only to HeaderItem
                // rows.
                val header = item as ReplyItem.HeaderItem
                holder.bindView(header.model, callback, isLiked)
                // The expand listener is replaced on every bind so it refers to this adapter and
                // the holder now showing the item.
                holder.binding.expandableTextView.setOnExpandStateChangeListener(ExpandStateListener(this, holder, 0))
            }

            is CommentReply2ItemViewHolder -> {
                val commentItem = item as ReplyItem.CommentItem
                holder.bindView(commentItem.model, callback, isLiked)
                holder.binding.expandableTextView.setOnExpandStateChangeListener(ExpandStateListener(this, holder, 1))
            }

            is CommentSectionViewHolder -> {
                // Every section row shows the same string resource, and the SectionItem's own
                // fields are not read.
                val section = App.context.getString(R.string.comment_section_all)
                holder.bind(section, SectionResource.Default)
            }
        }
    }

    /**
     * Writes the server's like state into the header row of [commentUuid]; reply rows are updated
     * through the pager, so only the header is replaced here.
     */
    fun updateCommentLike(commentUuid: String, likeInfo: LikeBean) {
        val list = currentList
        // Only the header row is matched, so a uuid that belongs to a reply row, or one that is
        // absent, leaves the list unchanged.
        val index = list.indexOfFirst { it is ReplyItem.HeaderItem && it.model.detail.comment.uuid == commentUuid }
        if (index < 0) return
        val header = list[index] as ReplyItem.HeaderItem
        val comment = header.model.detail.comment
        // Only liked and likeCount are replaced, and every other field of the model, detail and
        // comment is copied as it was.
        val updated = ReplyItem.HeaderItem(
            header.model.copy(detail = header.model.detail.copy(comment = comment.copy(liked = likeInfo.liked, likeCount = likeInfo.likeCount)))
        )
        // A new list is submitted so the differ sees the same header uuid with changed contents
        // and calls getChangePayload, which returns the like payload.
        submitList(list.toMutableList().apply { set(index, updated) })
    }

    class CommentReply2DiffCallback : DiffUtil.ItemCallback<ReplyItem>() {
        override fun areItemsTheSame(
            oldItem: ReplyItem,
            newItem: ReplyItem
        ): Boolean {
            // Type pairs are checked first, so a header and a reply that share a uuid never count
            // as the same item.
            if (oldItem is ReplyItem.HeaderItem && newItem is ReplyItem.HeaderItem) {
                return oldItem.model.detail.comment.uuid == newItem.model.detail.comment.uuid
            }
            if (oldItem is ReplyItem.CommentItem && newItem is ReplyItem.CommentItem) {
                return oldItem.model.detail.comment.uuid == newItem.model.detail.comment.uuid
            }
            if (oldItem is ReplyItem.SectionItem && newItem is ReplyItem.SectionItem) {
                // Section and empty rows are treated as single rows, so any two of the same kind
                // match.
                return true
            }
            return oldItem is ReplyItem.EmptyItem && newItem is ReplyItem.EmptyItem
        }

        override fun areContentsTheSame(
            oldItem: ReplyItem,
            newItem: ReplyItem
        ): Boolean {
            // Relies on the equals of the item types, so any changed field makes getChangePayload
            // run.
            return oldItem == newItem
        }

        /**
         * A header whose like state and reply count both changed gets only the like payload,
         * because the like check returns first.
         */
        override fun getChangePayload(oldItem: ReplyItem, newItem: ReplyItem): Any? {
            if (oldItem is ReplyItem.CommentItem && newItem is ReplyItem.CommentItem) {
                val liked = oldItem.model.detail.comment.liked
                val liked1 = newItem.model.detail.comment.liked
                val likeCount = oldItem.model.detail.comment.likeCount
                val likeCount1 = newItem.model.detail.comment.likeCount
                // Either a flipped liked flag or a changed count counts, e.g. false/10 to true/11
                // or true/10 to true/9.
                if (liked != liked1 || likeCount != likeCount1) {
                    return PAYLOAD_COMMENT_LIKE_CHANGE
                }
            }
            if (oldItem is ReplyItem.HeaderItem && newItem is ReplyItem.HeaderItem) {
                val liked = oldItem.model.detail.comment.liked
                val liked1 = newItem.model.detail.comment.liked
                val likeCount = oldItem.model.detail.comment.likeCount
                val likeCount1 = newItem.model.detail.comment.likeCount
                if (liked != liked1 || likeCount != likeCount1) {
                    return PAYLOAD_COMMENT_LIKE_CHANGE
                }
                val replyCount = oldItem.model.detail.comment.totalReplyCount
                val replyCount1 = newItem.model.detail.comment.totalReplyCount
                if (replyCount != replyCount1) {
                    return PAYLOAD_COMMENT_REPLY_CHANGE
                }
            }
            // DiffUtil's default returns null, so any other change gives a full rebind with no
            // payload.
            return super.getChangePayload(oldItem, newItem)
        }
    }

    companion object {
        /**
         * Payloads are compared with == against these values in bindViewHolder, so each constant
         * must stay distinct.
         */
        const val PAYLOAD_NONE = 0
        const val PAYLOAD_COMMENT_LIKE_CHANGE = 1
        const val PAYLOAD_COMMENT_REPLY_CHANGE = 2
    }
}
