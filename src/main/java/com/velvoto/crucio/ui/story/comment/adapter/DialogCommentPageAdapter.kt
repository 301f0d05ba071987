package com.velvoto.crucio.ui.story.comment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import app.comment.CommentComposite
import unnamed.LikeBean as CommentLikeBean
import com.velvoto.crucio.bean.longpress.LongPressItem
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.tools.ad.AdInfo
import li.etc.paging.common.PageComposite
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import li.etc.skycommons.view.ViewUtil
import li.etc.widget.largedraweeview.LargeDraweeInfo
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder
import unnamed.CommentItem

class DialogCommentPageAdapter @JvmOverloads constructor(
    type: String,
    listener: Callbacks? = null
) : PageRecyclerAdapter3<CommentItem>() {
    /**
     * One AdInfo is created lazily on first ad bind and shared by every ad row. Access is on the
     * main thread only, hence NONE.
     */
    private val ad by lazy(LazyThreadSafetyMode.NONE) {
        AdInfo()
    }
    private var layoutManager: LinearLayoutManager? = null
    private val type: String = type
    private var hasMore = false
    private val listener = listener
    private var colorTheme = StoryResource.getColorTheme()
    private val spacing = ViewUtil.getDimensionPixelSize(App.context, R.dimen.mtrl_space_24)

    override val concatAdapterConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun submitData(data: PageComposite<CommentItem>, isReload: Boolean) {
        super.submitData(data, isReload)
        hasMore = data.hasMore
        // Reports the new state after super has applied the page, so itemCount and isEmpty reflect
        // the submitted data.
        listener?.dataChangeListener?.invoke(hasMore, isEmpty, itemCount)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    }

    override fun getItemViewType(position: Int): Int = when (val commentItem = list[position]) {
        is CommentItem.CompositeItem -> if (commentItem.commentComposite.comment.type == "multiple_lucky_board") {
            R.layout.item_comment_ad
        } else {
            R.layout.item_dialog_comment
        }

        CommentItem.HotSection, CommentItem.LatestSection -> R.layout.item_dialog_comment_section

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_comment_ad -> DialogCommentAdViewHolder.create(parent)
        R.layout.item_dialog_comment -> DialogCommentViewHolder.create(parent)
        R.layout.item_dialog_comment_section -> CommentSectionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_comment_section, parent, false),
            true
        )

        else -> UnsupportedViewHolder.create(parent)
    }

    /**
     * Binding happens only in the payload overload, which RecyclerView always calls. This override
     * exists only because the abstract signature requires it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        when (holder.itemViewType) {
            R.layout.item_dialog_comment -> {
                val composite = (list[position] as CommentItem.CompositeItem).commentComposite
                if (payloads.isEmpty()) {
                    holder as DialogCommentViewHolder
                    holder.bind(composite, listener)
                    holder.bindExpandListener { _, showAll: Boolean ->
                        if (!showAll) {
                            // Collapsing an expanded comment can leave its top above the viewport.
                            // Scrolling back to this row, offset by the 24dp spacing, keeps it in
                            // view. The position is captured at bind time, so it goes stale if
                            // rows are inserted before it without a rebind.
                            layoutManager?.scrollToPositionWithOffset(position, spacing)
                        }
                    }
                } else {
                    // Payload 1 comes from updateLike and rebinds only the like state, avoiding a
                    // full rebind that would reset the expand state and reload images.
                    when (payloads[0] as Int) {
                        1 -> {
                            holder as DialogCommentViewHolder
                            holder.bindLike(composite.comment, true, listener?.likeClickListener)
                        }
                    }
                }
            }

            R.layout.item_comment_ad -> {
                holder as DialogCommentAdViewHolder
                val composite = (list[position] as CommentItem.CompositeItem).commentComposite
                holder.bind(composite.comment, composite.ad, ad)
            }

            R.layout.item_dialog_comment_section -> {
                holder as CommentSectionViewHolder
                holder.bind(getSectionTitle(position))
            }
        }
    }

    fun addComment(commentComposite: CommentComposite) {
        val positionStart: Int
        if (isEmpty) {
            list.add(CommentItem.LatestSection)
            list.add(CommentItem.CompositeItem(commentComposite))
            positionStart = 0
            notifyItemRangeInserted(0, 2)
        } else {
            // With no LatestSection header, indexOf gives -1 and the new comment is inserted at
            // index 0, ahead of any hot section.
            positionStart = list.indexOf(CommentItem.LatestSection) + 1
            list.add(positionStart, CommentItem.CompositeItem(commentComposite))
            notifyItemInserted(positionStart)
        }

        // positionStart is always at least 0 here, so the listener fires and the list may scroll
        // on every add.
        if (positionStart >= 0) {
            listener?.dataChangeListener?.invoke(hasMore, isEmpty, itemCount)
            layoutManager?.also {
                val first = it.findFirstVisibleItemPosition()
                val last = it.findLastVisibleItemPosition()
                // Scrolls only when the inserted row is off screen, so a comment added in view
                // does not jump the list.
                if (positionStart < first || positionStart > last) {
                    it.scrollToPositionWithOffset(positionStart, 0)
                }
            }
        }
    }

    @Suppress("NotifyDataSetChanged")
    fun removeComment(commentUuid: String) {
        var changed = false
        list.iterator().run {
            while (hasNext()) {
                val commentItem = next()
                if (commentItem is CommentItem.CompositeItem && commentItem.commentComposite.comment.uuid == commentUuid) {
                    changed = true
                    remove()
                }
            }
        }
        // Items are removed in arbitrary positions and headers may go too, so a full refresh is
        // used instead of computing ranges.
        if (changed) {
            // hotIndex is -1 when absent; getOrNull(0) is still evaluated but the hotIndex check
            // discards it.
            val hotIndex = list.indexOf(CommentItem.HotSection)
            val nextItem = list.getOrNull(hotIndex + 1)
            // Drops the hot header once it has no comments under it, meaning it is last or
            // directly followed by the latest header.
            if (hotIndex != -1 && (nextItem == null || nextItem == CommentItem.LatestSection)) {
                list.remove(CommentItem.HotSection)
            }

            val latestIndex = list.indexOf(CommentItem.LatestSection)
            // Drops the latest header when it is the final row, so an emptied section shows no
            // orphan title.
            if (latestIndex != -1 && latestIndex >= list.lastIndex) {
                list.remove(CommentItem.LatestSection)
            }
            listener?.dataChangeListener?.invoke(hasMore, isEmpty, itemCount)
            notifyDataSetChanged()
        }
    }

    fun updateLike(likeBean: CommentLikeBean, commentUuid: String) {
        val indexes = mutableListOf<Int>()
        list.forEachIndexed { index, commentItem ->
            if (commentItem is CommentItem.CompositeItem && commentItem.commentComposite.comment.uuid == commentUuid) {
                indexes.add(index)
                commentItem.commentComposite.comment.apply {
                    liked = likeBean.liked
                    likeCount = likeBean.likeCount
                }
            }
        }
        if (indexes.isNotEmpty()) {
            // Each matching row gets payload 1, so only the like views are redrawn.
            indexes.forEach { notifyItemChanged(it, 1) }
        }
    }

    fun getDataForShare(): Pair<List<CommentComposite>, List<CommentComposite>> {
        // The name "last" actually holds the first visible position. Without an attached
        // LinearLayoutManager there is no scroll anchor, so both lists come back empty.
        val last = layoutManager?.findFirstVisibleItemPosition() ?: kotlin.run {
            return Pair(listOf(), listOf())
        }
        if (last == -1) {
            return Pair(listOf(), listOf())
        }
        if (isEmpty) {
            return Pair(listOf(), listOf())
        }
        val hotList = mutableListOf<CommentComposite>()
        val latestList = mutableListOf<CommentComposite>()
        val hotSectionIndex = list.indexOf(CommentItem.HotSection)
        val hasHot = hotSectionIndex > -1
        val latestSectionIndex = list.indexOf(CommentItem.LatestSection)
        var exposeCount = 10
        var nowPosition = last
        // Scans at most 10 comment rows starting from the first visible row, skipping section
        // headers, so the share payload is capped at 10 comments.
        while (exposeCount > 0 && nowPosition < list.size) {
            val item = list[nowPosition]
            if (item is CommentItem.CompositeItem) {
                exposeCount -= 1
                val comment = item.commentComposite
                // A comment counts as hot when it sits between the hot header and the latest
                // header. If there is no latest header, latestSectionIndex is -1, the range is
                // empty and every comment lands in the latest list.
                if (hasHot && nowPosition in hotSectionIndex..latestSectionIndex) {
                    hotList.add(comment)
                } else {
                    latestList.add(comment)
                }
            }
            nowPosition += 1
        }

        return Pair(hotList, latestList)
    }

    /**
     * Titles differ for the "audio" type. Any non-section position yields an empty string.
     */
    fun getSectionTitle(position: Int): String = when (list.getOrNull(position)) {
        CommentItem.HotSection -> if (type == "audio") {
            App.context.getString(R.string.comment_section_audio_hot)
        } else {
            App.context.getString(R.string.comment_section_dialog_hot)
        }

        CommentItem.LatestSection -> if (type == "audio") {
            App.context.getString(R.string.comment_section_audio_latest)
        } else {
            App.context.getString(R.string.comment_section_dialog_latest)
        }

        else -> ""
    }

    @Suppress("NotifyDataSetChanged")
    fun setColorTheme(colorTheme: Int) {
        // Rebinds every row only on a real theme change. The theme value is kept in this adapter
        // and is not read in the binding shown here.
        if (this.colorTheme != colorTheme) {
            this.colorTheme = colorTheme
            notifyDataSetChanged()
        }
    }

    @Suppress("NotifyDataSetChanged")
    fun removeAds() {
        var changed = false
        list.iterator().run {
            while (hasNext()) {
                val commentItem = next()
                // Rows carrying an ad object are removed whatever their layout type, and the same
                // header cleanup as removeComment follows. The data listener is not notified here,
                // unlike removeComment.
                if (commentItem is CommentItem.CompositeItem && commentItem.commentComposite.ad != null) {
                    changed = true
                    remove()
                }
            }
        }
        if (changed) {
            val hotIndex = list.indexOf(CommentItem.HotSection)
            val nextItem = list.getOrNull(hotIndex + 1)
            if (hotIndex != -1 && (nextItem == null || nextItem == CommentItem.LatestSection)) {
                list.remove(CommentItem.HotSection)
            }

            val latestIndex = list.indexOf(CommentItem.LatestSection)
            if (latestIndex != -1 && latestIndex >= list.lastIndex) {
                list.remove(CommentItem.LatestSection)
            }

            notifyDataSetChanged()
        }
    }

    /**
     * Callbacks exposed to the host; the adapter forwards them to the view holders.
     */
    interface Callbacks {
        /**
         * 数据发生变化的监听
         */
        var dataChangeListener: (hasMore: Boolean, isEmpty: Boolean, itemCount: Int) -> Unit

        /**
         * 点击评论
         */
        var commentClickListener: (CommentComposite) -> Unit

        /**
         * 点击用户
         */
        var userClickListener: (String) -> Unit

        /**
         * 点击点赞
         */
        var likeClickListener: (String, Boolean) -> Unit

        /**
         * 点击图片
         */
        var imageClickListener: (ArrayList<LargeDraweeInfo>, Int) -> Unit

        /**
         * 长按
         */
        var longPressListener: (List<LongPressItem>) -> Unit
    }
}
