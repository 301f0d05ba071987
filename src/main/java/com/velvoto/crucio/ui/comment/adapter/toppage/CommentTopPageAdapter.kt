/*
 * Feeds a RecyclerView with a comment list split into optional sticky, hot and latest sections,
 * each opened by a header row, binding comment rows with CommentTopPageViewHolder and headers with
 * CommentSectionViewHolder. The row list lives in the PageRecyclerAdapter3 base: paged loads
 * arrive through processData, while addTopComment, removeComment, updateLikeState and setTopList
 * edit it in place and notify the RecyclerView. Like changes use the Int payload 1, so only a
 * row's like state is rebound. processData, adding a main comment and removeComment report
 * (hasMore, isEmpty, itemCount) to the callback's dataChangeListener, and the LinearLayoutManager
 * captured on attach scrolls a newly added main comment into view.
 */
package com.velvoto.crucio.ui.comment.adapter.toppage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import comment.CommentComposite
import com.velvoto.crucio.bean.comment.composite.CommentCompositeWrapper
import comment.CommentListItem
import com.velvoto.crucio.bean.longpress.LongPressItem
import unnamed.LikeBean as CommentLikeBean
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.comment.adapter.viewholder.CommentTopPageViewHolder
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder
import kotlin.math.max
import li.etc.paging.common.PageDataComposite
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import li.etc.skycommons.view.dp
import li.etc.widget.largedraweeview.LargeDraweeInfo
import unnamed.dp

/**
 * 评论列表 Adapter。
 *
 * @param callback 点击回调。
 * @param scrollPositionDelta 滚动位置偏移，默认为 0
 */
class CommentTopPageAdapter(
    private val callback: Callback,
    private val viewHolderWidth: Int,
    private val scrollPositionDelta: Int = 0
) : PageRecyclerAdapter3() {

    /**
     * Uses the paging library's default ConcatAdapter configuration, so this adapter combines with
     * PageLoaderAdapter in the same way as other paged lists.
     */
    override val concatAdapterConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    /**
     * Gap kept above a newly added comment when it is scrolled to with scrollToPositionWithOffset.
     */
    private val scrollOffsetPx = 28.dp
    /**
     * Passed to each comment row on full bind; changing it does not refresh rows already on
     * screen.
     */
    private var highlighted = false
    /**
     * Last hasMore seen in processData, echoed back in every dataChangeListener call.
     */
    private var hasMore = false
    /**
     * Stays null unless the RecyclerView uses a LinearLayoutManager or a subclass; then both
     * scroll paths are skipped.
     */
    private var layoutManager: LinearLayoutManager? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
    }

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can map each type straight
     * back to its holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is CommentListItem.CommentItem -> R.layout.item_comment_top_page
            CommentListItem.StickySection,
            CommentListItem.HotSection,
            CommentListItem.LatestSection -> R.layout.item_comment_section_white_background
        }
    }

    /**
     * Any view type other than the two layouts produces an UnsupportedViewHolder, which the bind
     * method leaves untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_comment_top_page -> {
                CommentTopPageViewHolder.create(parent, viewHolderWidth)
            }
            R.layout.item_comment_section_white_background -> {
                createSectionViewHolder(parent)
            }
            else -> {
                return UnsupportedViewHolder.create(parent)
            }
        }
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, which does all the
     * work.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        when (holder.itemViewType) {
            R.layout.item_comment_top_page -> {
                val listItem = list[position] as CommentListItem.CommentItem
                // An empty payload list means a full rebind; a payload of 1 comes from
                // updateLikeState and refreshes only the like state, and other payloads are
                // ignored.
                if (payloads.isEmpty()) {
                    (holder as CommentTopPageViewHolder).apply {
                        bind(listItem, highlighted, callback)
                        // When the holder reports it can still shrink (noMoreShrink false), the
                        // list jumps so this row is brought into view.
                        afterShrink = { _, noMoreShrink ->
                            if (!noMoreShrink) {
                                layoutManager?.scrollToPosition(absoluteAdapterPosition)
                            }
                        }
                    }
                } else if ((payloads[0] as Int) == 1) {
                    val comment = listItem.commentComposite.mainComment.data.comment
                    (holder as CommentTopPageViewHolder).bindLikeState(comment, true, callback.likeClickListener)
                }
            }

            // Headers get their text from getSectionTitle for the same position.
            R.layout.item_comment_section_white_background -> {
                (holder as CommentSectionViewHolder).bind(getSectionTitle(position))
            }
        }
    }

    private fun createSectionViewHolder(parent: ViewGroup): CommentSectionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_section_white_background, parent, false)
        return CommentSectionViewHolder(itemView)
    }

    /**
     * The editing methods synchronize on the adapter instance; reads from getItemViewType and
     * binding do not take the lock.
     */
    @Synchronized
    fun updateLikeState(likeBean: CommentLikeBean, commentUuid: String) {
        // Every row whose main comment has the uuid is updated, since the same comment can appear
        // in more than one section; no match means no notification.
        val indexList = mutableListOf<Int>()
        for (i in 0 until list.size) {
            val item = list[i]
            if (item is CommentListItem.CommentItem && item.commentComposite.mainComment.data.comment.uuid == commentUuid) {
                indexList.add(i)
                // The shared comment object is changed in place before notifying, so the partial
                // rebind reads the new liked flag and count.
                item.commentComposite.mainComment.data.comment.liked = likeBean.liked
                item.commentComposite.mainComment.data.comment.likeCount = likeBean.likeCount
            }
        }
        if (indexList.isNotEmpty()) {
            for (index in indexList) {
                notifyItemChanged(index, 1)
            }
        }
    }

    /**
     * 添加一条新评论：主评论插入到最新分区顶部，回复追加到对应的主评论中
     */
    @Synchronized
    fun addTopComment(commentComposite: CommentComposite) {
        val scrollToPosition: Int

        // With no rows, a latest header and the comment are created together as positions 0 and 1,
        // and the target position is 0.
        if (isEmpty()) {
            scrollToPosition = 0
            list.add(CommentListItem.LatestSection)
            list.add(CommentListItem.CommentItem(CommentCompositeWrapper(commentComposite)))
            notifyItemRangeInserted(0, 2)
        } else {
            val topCommentUuid = commentComposite.data.topCommentUuid

            // A blank topCommentUuid marks a main comment; otherwise it is a reply to the main
            // comment with that uuid.
            if (topCommentUuid.isNullOrEmpty()) {
                // A missing LatestSection header is appended first, so the new comment always goes
                // right below it.
                if (!list.contains(CommentListItem.LatestSection)) {
                    list.add(CommentListItem.LatestSection)
                    notifyItemInserted(list.lastIndex)
                }
                // Example: rows [Sticky, c1, Latest, c2] give Latest at 2, so the new comment is
                // inserted at 3.
                scrollToPosition = list.indexOf(CommentListItem.LatestSection) + 1
                list.add(scrollToPosition, CommentListItem.CommentItem(CommentCompositeWrapper(commentComposite)))
                notifyItemInserted(scrollToPosition)
            } else {
                // A reply only rebuilds its main comment rows, so -1 skips both the data-change
                // report and the scroll below.
                scrollToPosition = -1

                list.forEachIndexed { index, listItem ->
                    if (listItem is CommentListItem.CommentItem) {
                        if (listItem.commentComposite.mainComment.data.getCommentUuid() == topCommentUuid) {
                            // The reply is placed first among that main comment's replies, in
                            // every row that shows the main comment.
                            listItem.commentComposite.addComment(commentComposite, 0)
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }

        if (scrollToPosition >= 0) {
            callback.dataChangeListener.invoke(hasMore, isEmpty(), itemCount)

            val manager = layoutManager ?: return

            // Example: target 3 with delta 1 gives 4; with rows 0 to 2 visible, 4 is outside, so
            // the list scrolls to 4 with the 28dp gap, while a target already on screen leaves the
            // scroll alone.
            val scrollPositionWithDelta = scrollToPosition + scrollPositionDelta

            val firstVisible = manager.findFirstVisibleItemPosition()
            val lastVisible = manager.findLastVisibleItemPosition()
            if (scrollPositionWithDelta < firstVisible || scrollPositionWithDelta > lastVisible) {
                manager.scrollToPositionWithOffset(scrollPositionWithDelta, scrollOffsetPx)
            }
        }
    }

    @Synchronized
    fun removeComment(commentUuid: String, mainCommentUuid: String? = null) {
        // With a main comment uuid the rows are searched by that uuid and commentUuid names a
        // reply inside it; without one, commentUuid is the main comment itself.
        val findUuid = mainCommentUuid.takeIf { !it.isNullOrEmpty() } ?: commentUuid
        var needNotify = false

        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is CommentListItem.CommentItem && item.commentComposite.mainComment.data.comment.uuid == findUuid) {
                if (mainCommentUuid.isNullOrEmpty()) {
                    iterator.remove()
                    needNotify = true
                } else {
                    // A main comment that holds no reply with commentUuid is skipped, leaving
                    // needNotify unchanged.
                    val replyItem =
                        item.commentComposite.replyComments.find { it.data.getCommentUuid() == commentUuid } ?: continue
                    // The reply count drops by one but never below zero, so a count of 0 stays 0.
                    item.commentComposite.mainComment.data.comment.totalReplyCount =
                        max(0, item.commentComposite.mainComment.data.comment.totalReplyCount - 1)
                    item.commentComposite.replyComments.remove(replyItem)
                    needNotify = true
                }
            }
        }

        if (needNotify) {
            val stickySectionIndex = list.indexOf(CommentListItem.StickySection)
            val hotSectionIndex = list.indexOf(CommentListItem.HotSection)
            val latestSectionIndex = list.indexOf(CommentListItem.LatestSection)

            // getOrNull turns a header in the last row, and the -1 of a missing header, into a
            // null or first-row lookup instead of an exception.
            val stickyNextItem = list.getOrNull(stickySectionIndex + 1)
            val hotNextItem = list.getOrNull(hotSectionIndex + 1)

            // 移除已没有内容的分区标题
            if (stickySectionIndex != -1 && (
                        stickyNextItem == null
                                || stickyNextItem == CommentListItem.HotSection
                                || stickyNextItem == CommentListItem.LatestSection
                        )
            ) {
                list.remove(CommentListItem.StickySection)
            }

            if (hotSectionIndex != -1 && (
                        hotNextItem == null
                                || hotNextItem == CommentListItem.LatestSection
                        )
            ) {
                list.remove(CommentListItem.HotSection)
            }

            // LatestSection is the last section, so it is empty when nothing follows it. The
            // current last row is checked, since earlier header removals shift the indices.
            if (latestSectionIndex != -1 && list.last() == CommentListItem.LatestSection) {
                list.remove(CommentListItem.LatestSection)
            }

            callback.dataChangeListener.invoke(hasMore, isEmpty(), itemCount)

            // A full refresh is used because rows and headers may have been removed at several
            // positions.
            notifyDataSetChanged()
        }
    }

    /**
     * Any position that is not a header row yields an empty title.
     */
    fun getSectionTitle(position: Int): String {
        return when (list.getOrNull(position)) {
            CommentListItem.StickySection -> App.getContext().getString(R.string.comment_section_sticky)
            CommentListItem.HotSection -> App.getContext().getString(R.string.comment_section_hot)
            CommentListItem.LatestSection -> App.getContext().getString(R.string.comment_section_latest)
            else -> ""
        }
    }

    @Synchronized
    fun setTopList(topList: List<CommentListItem>) {
        val stickySectionIndex = list.indexOf(CommentListItem.StickySection)
        val hotSectionIndex = list.indexOf(CommentListItem.HotSection)
        val latestSectionIndex = list.indexOf(CommentListItem.LatestSection)

        // Without a sticky header, a non-empty topList is placed at the top under a new header; an
        // empty topList changes nothing and sends no notification.
        if (stickySectionIndex == -1 && topList.isNotEmpty()) {
            list.add(0, CommentListItem.StickySection)
            list.addAll(1, topList)
            notifyDataSetChanged()
        } else if (stickySectionIndex != -1) {
            // The sticky section runs from its header up to the hot header, else the latest
            // header, else the end of the list.
            val end = if (hotSectionIndex != -1) hotSectionIndex else if (latestSectionIndex != -1) latestSectionIndex else list.size

            // An empty topList drops the header together with its rows; otherwise the rows after
            // the header are replaced by topList.
            if (topList.isEmpty()) {
                list.removeAll(list.subList(stickySectionIndex, end))
            } else {
                list.removeAll(list.subList(stickySectionIndex + 1, end))
                list.addAll(stickySectionIndex + 1, topList)
            }
            notifyDataSetChanged()
        }
    }

    override fun processData(pageDataComposite: PageDataComposite, removeListInvalid: Boolean) {
        super.processData(pageDataComposite, removeListInvalid)

        // Stored before the callback so the report carries the state of the page just loaded.
        hasMore = pageDataComposite.hasMore

        callback.dataChangeListener.invoke(hasMore, isEmpty(), itemCount)
    }

    /**
     * Only stores the flag; rows show it on their next full bind.
     */
    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }

    /**
     * Subclasses must supply the click, long-press, image and like listeners; the reply and
     * data-change listeners default to doing nothing.
     */
    abstract class Callback {
        abstract var commentClickListener: (CommentComposite) -> Unit
        abstract var userClickListener: (String) -> Unit
        abstract var longPressListener: (List<LongPressItem>) -> Unit
        abstract var imageClickListener: (ArrayList<LargeDraweeInfo>, Int) -> Unit
        abstract var likeClickListener: (String, Boolean) -> Unit

        var replyClickListener: (CommentComposite) -> Unit = {}
        /**
         * Receives hasMore, whether the list is empty, and the item count, in that order.
         */
        var dataChangeListener: (Boolean, Boolean, Int) -> Unit = { _, _, _ -> }
    }
}
