/*
 * Adapts the reply-detail comment list for a RecyclerView that uses a ConcatAdapter. Every item is
 * a ReplyDetailItem: the SectionItem header, followed by CommentItems. Each view type is the
 * layout resource id. Binding happens in the payload overload: an empty payload list causes a full
 * bind, and payload 1 rebinds only the like state, which updateLikeState requests. addComment,
 * removeComment and onCompositeLoaded each report hasNext, emptiness and itemCount to
 * callback.dataChangeListener after changing the data. hasNext is taken from the last loaded page.
 * addComment and the collapse listener also scroll through the captured LinearLayoutManager.
 */
package com.velvoto.crucio.ui.comment.adapter.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import comment.CommentComposite
import unnamed.LikeBean as CommentLikeBean
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.comment.adapter.toppage.CommentTopPageAdapter
import com.velvoto.crucio.ui.comment.adapter.viewholder.CommentReplyDetailPageViewHolder
import com.velvoto.crucio.ui.comment.replydetail.ReplyDetailItem
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder

import li.etc.paging.common.PageComposite
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.DisplayUtil as DensityUtil

class CommentReplyDetailPageAdapter(private val callback: CommentTopPageAdapter.Callback, private val sourceType: Int) : PageRecyclerAdapter3() {

    private var hasNext = false

    /**
     * Stays null if the RecyclerView does not use a LinearLayoutManager, and the scrolling steps
     * are then skipped.
     */
    private var layoutManager: LinearLayoutManager? = null

    private val dividerHeight = DensityUtil.dpToPx(28)

    private val adapterConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    }

    override fun getConcatAdapterConfig(): ConcatAdapter.Config {
        return adapterConfig
    }

    override fun getItemViewType(position: Int): Int {
        // Every item must be a ReplyDetailItem, or this cast throws.
        return when (items[position] as ReplyDetailItem) {
            is ReplyDetailItem.CommentItem -> R.layout.item_comment_reply_detail_page
            ReplyDetailItem.SectionItem -> R.layout.item_comment_section_surface_background
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_comment_reply_detail_page -> CommentReplyDetailPageViewHolder.create(parent, sourceType)
            R.layout.item_comment_section_surface_background -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comment_section_surface_background, parent, false)
                CommentSectionViewHolder(view)
            }
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        when (holder.itemViewType) {
            R.layout.item_comment_reply_detail_page -> {
                val item = items[position] as ReplyDetailItem.CommentItem
                val comment = item.commentComposite
                if (payloads.isEmpty()) {
                    (holder as CommentReplyDetailPageViewHolder).apply {
                        bind(comment, callback)
                        // Only a collapse scrolls, bringing the comment back into view at its
                        // position in the concatenated list.
                        setExpandListener { _, isExpand ->
                            if (isExpand) {
                                return@setExpandListener
                            }
                            layoutManager?.scrollToPosition(absoluteAdapterPosition)
                        }
                    }
                } else {
                    // Only the first payload is read, and it must be an Int; payload 1 is the
                    // value updateLikeState sends.
                    val payload = payloads[0] as Int
                    if (payload == 1) {
                        (holder as CommentReplyDetailPageViewHolder).bindLikeState(comment.data.comment, true, callback.likeClickListener)
                    }
                }
            }
            R.layout.item_comment_section_surface_background -> {
                (holder as CommentSectionViewHolder).bind(App.getContext().getString(R.string.comment_section_all), R.color.v5_surface_background)
            }
        }
    }

    @Synchronized
    fun updateLikeState(likeBean: CommentLikeBean, commentUuid: String) {
        val positions = mutableListOf<Int>()
        for (index in 0..items.size.dec()) {
            val item = items[index] as ReplyDetailItem
            if (item is ReplyDetailItem.CommentItem && item.commentComposite.data.commentUuid == commentUuid) {
                positions.add(index)
                item.commentComposite.data.comment.apply {
                    liked = likeBean.liked
                    likeCount = likeBean.likeCount
                }
            }
        }
        if (positions.isNotEmpty()) {
            positions.forEach {
                notifyItemChanged(it, 1)
            }
        }
    }

    @Synchronized
    fun addComment(commentComposite: CommentComposite) {
        val position = run {
            // If the list is empty, the section header has to be inserted first, so the new
            // comment ends up at index 1 and both rows are announced in one range.
            if (isEmpty()) {
                items.add(ReplyDetailItem.SectionItem)
                items.add(1, ReplyDetailItem.CommentItem(commentComposite))
                notifyItemRangeInserted(0, 2)
                1
            } else {
                items.add(ReplyDetailItem.CommentItem(commentComposite))
                // When items already exist, the comment is appended and its index is the new last
                // index, for example 4 after appending to four items.
                items.size.dec().apply {
                    notifyItemInserted(this)
                }
            }
        }
        callback.dataChangeListener.invoke(hasNext, isEmpty(), itemCount)

        // 滚动到指定位置
        val manager = layoutManager ?: return

        // The code treats the RecyclerView position as one past this adapter's index; for example,
        // a first comment at index 1 is scrolled to at position 2.
        val recyclerViewPosition = position + 1
        val firstVisiblePosition = manager.findFirstVisibleItemPosition()
        val lastVisiblePosition = manager.findLastVisibleItemPosition()
        if (recyclerViewPosition !in firstVisiblePosition..lastVisiblePosition) {
            // Scrolls only when the row is off screen, leaving it dividerHeight pixels below the
            // top edge.
            manager.scrollToPositionWithOffset(recyclerViewPosition, dividerHeight)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun removeComment(commentUuid: String) {
        var isRemoved = false
        items.iterator().let {
            while (it.hasNext()) {
                val item = it.next() as ReplyDetailItem
                if (item is ReplyDetailItem.CommentItem && item.commentComposite.data.comment.uuid == commentUuid) {
                    it.remove()
                    isRemoved = true
                }
            }
        }

        if (!isRemoved) {
            return
        }
        val index = items.indexOf(ReplyDetailItem.SectionItem)
        // Drops the header when nothing follows it; for example, [Section, C1] minus C1 leaves the
        // header at index 0, which is also lastIndex 0, so it is removed.
        if (index != -1 && items.lastIndex <= index) {
            items.remove(ReplyDetailItem.SectionItem)
        }
        callback.dataChangeListener.invoke(hasNext, isEmpty(), itemCount)
        // Removals can change several rows and the header, so the whole list is refreshed rather
        // than individual positions.
        notifyDataSetChanged()
    }

    override fun onCompositeLoaded(composite: PageComposite, refresh: Boolean) {
        super.onCompositeLoaded(composite, refresh)
        // Stored so that later add and remove calls report the same paging state to
        // dataChangeListener.
        hasNext = composite.hasMore
        callback.dataChangeListener.invoke(hasNext, isEmpty(), itemCount)
    }

}
