package com.velvoto.crucio.ui.story.comment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import app.comment.CommentComposite
import app.comment.CommentState
import app.dto.LikeDto
import app.user.UserProfile
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import li.etc.skycommons.view.ViewUtil
import me.relex.largeimage.LargeImageInfo
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder
import com.velvoto.crucio.feature.comment2.story_dialog.DialogCommentAdGM2ViewHolder
import unnamed.ValueHolder
import com.velvoto.crucio.ui.story.comment.adapter.removeComment as removeCommentItems

/**
 * The comment list of one dialog: section titles and comments as [CommentState] rows, diffed off
 * the main thread. The editing steps (add, remove, like, user refresh) are the extension functions
 * of this package, which work on [pages], a copy of the shown rows.
 */
internal class DialogCommentPageAdapter @JvmOverloads constructor(
    type: String,
    listener: Listener? = null
) : PageRecyclerDiffAdapter3<CommentState, RecyclerView.ViewHolder>() {
    private var layoutManager: LinearLayoutManager? = null
    private val type: String = type
    var hasMore = false
        private set
    val listener: Listener? = listener
    private var colorTheme: ColorTheme? = null
    private val spacing = ViewUtil.getDimensionPixelSize(App.context, R.dimen.mtrl_space_24)

    /** A copy of the shown rows for the editing steps to change and submit. */
    val pages: MutableList<CommentState>
        get() = toMutableData()

    /** The rows as shown. */
    val currentItems: List<CommentState>
        get() = getData()

    val isEmpty: Boolean
        get() = itemCount == 0

    override fun insertData(holder: ValueHolder<List<CommentState>>, reset: Boolean): Job {
        val job = super.insertData(holder, reset)
        return launch {
            job.join()
            hasMore = holder.flag
            pendingLocateUuid?.let { scrollToComment(it) }
            // Reports the new state after the page is applied, so itemCount and isEmpty reflect
            // the submitted data.
            listener?.footerUpdateListener?.invoke(hasMore, isEmpty, itemCount)
        }
    }

    override fun createConcatConfig(): ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    }

    override fun getItemViewType(position: Int): Int = when (val commentItem = getItem(position)) {
        is CommentState.Comment -> if (commentItem.commentComposite.comment.type == "multiple_lucky_board") {
            R.layout.item_dialog_comment_ad_gm
        } else {
            R.layout.item_dialog_comment
        }

        CommentState.HotTitle, CommentState.LatestTitle -> R.layout.item_dialog_comment_section

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_dialog_comment_ad_gm -> DialogCommentAdGM2ViewHolder.create(parent)
        R.layout.item_dialog_comment -> DialogCommentViewHolder.create(parent)
        R.layout.item_dialog_comment_section -> CommentSectionViewHolder.create(parent)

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
                val composite = (getItem(position) as CommentState.Comment).commentComposite
                if (payloads.isEmpty()) {
                    holder as DialogCommentViewHolder
                    holder.bind(composite, listener)
                    holder.setExpandListener { _, showAll: Boolean ->
                        val currentPosition = holder.bindingAdapterPosition
                        if (!showAll && currentPosition != RecyclerView.NO_POSITION) {
                            // Collapsing an expanded comment can leave its top above the viewport.
                            // Scrolling back to this row, offset by the 24dp spacing, keeps it in
                            // view. The position is read when the row collapses, so rows inserted
                            // before it are accounted for.
                            layoutManager?.scrollToPositionWithOffset(currentPosition, spacing)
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

            R.layout.item_dialog_comment_ad_gm -> {
                holder as DialogCommentAdGM2ViewHolder
                val commentState = getItem(position)
                val composite = (commentState as CommentState.Comment).commentComposite
                // Closing the ad takes its row out of the list.
                holder.bind(composite.ad) { remove(commentState) }
            }

            R.layout.item_dialog_comment_section -> {
                holder as CommentSectionViewHolder
                holder.bind(getSectionTitle(position), null, colorTheme)
            }
        }
    }

    fun addComment(commentComposite: CommentComposite): Job = launch {
        // With no LatestTitle row, one is appended and the new comment goes right after it.
        val normalStartPosition = Ref.IntRef()
        val list = withContext(getWorkerDispatcher()) { addNewComment(normalStartPosition, commentComposite) }
        replaceData(list)
        val positionStart = normalStartPosition.element

        // positionStart is always at least 0 here, so the listener fires and the list may scroll
        // on every add.
        if (positionStart >= 0) {
            listener?.footerUpdateListener?.invoke(hasMore, isEmpty, itemCount)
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

    /** The comment that locateComment asked for and the list did not hold yet. */
    private var pendingLocateUuid: String? = null

    /**
     * Brings the comment with this uuid into view (the page opened on one comment): scrolls to its row
     * if it is shown, else when a later page brings it in.
     */
    fun locateComment(commentUuid: String): Job = launch {
        pendingLocateUuid = commentUuid
        scrollToComment(commentUuid)
    }

    private fun scrollToComment(commentUuid: String) {
        val index = currentItems.indexOfFirst { it is CommentState.Comment && it.commentComposite.comment.uuid == commentUuid }
        if (index >= 0) {
            pendingLocateUuid = null
            layoutManager?.scrollToPositionWithOffset(index, 0)
        }
    }

    fun removeComment(commentUuid: String): Job = launch {
        // Every comment with this uuid goes, and a section title left without comments goes with
        // it; the footer hears of the new count only when something was removed.
        val list = removeCommentItems(commentUuid)
        replaceData(list)
    }

    fun updateLike(likeBean: LikeDto, commentUuid: String): Job = launch {
        val indexes = updateLikePositions(commentUuid, likeBean)
        if (indexes.isNotEmpty()) {
            // Each matching row gets payload 1, so only the like views are redrawn.
            notifyItemsChanged(indexes, 1)
        }
    }

    /** Rebinds the comments whose writer or replied-to user is among these refreshed profiles. */
    fun updateUsers(users: Map<String, UserProfile>): Job = launch {
        val indexes = checkUserUpdate(users)
        if (indexes.isNotEmpty()) {
            notifyItemsChanged(indexes, null)
        }
    }

    fun getState(): Pair<List<CommentComposite>, List<CommentComposite>> {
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
        val list = currentItems
        val hotSectionIndex = list.indexOf(CommentState.HotTitle)
        val hasHot = hotSectionIndex > -1
        val latestSectionIndex = list.indexOf(CommentState.LatestTitle)
        var exposeCount = 10
        var nowPosition = last
        // Scans at most 10 comment rows starting from the first visible row, skipping section
        // headers, so the share payload is capped at 10 comments.
        while (exposeCount > 0 && nowPosition < list.size) {
            val item = list[nowPosition]
            if (item is CommentState.Comment) {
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
    fun getSectionTitle(position: Int): String = when (currentItems.getOrNull(position)) {
        CommentState.HotTitle -> if (type == "audio") {
            App.context.getString(R.string.comment_section_audio_hot)
        } else {
            App.context.getString(R.string.comment_section_dialog_hot)
        }

        CommentState.LatestTitle -> if (type == "audio") {
            App.context.getString(R.string.comment_section_audio_latest)
        } else {
            App.context.getString(R.string.comment_section_dialog_latest)
        }

        else -> ""
    }

    @Suppress("NotifyDataSetChanged")
    fun updateColorTheme(colorTheme: ColorTheme) {
        // Rebinds every row only on a real theme change; the section titles take it.
        if (this.colorTheme != colorTheme) {
            this.colorTheme = colorTheme
            notifyDataSetChanged()
        }
    }

    fun removeAds(): Job = launch {
        // Rows carrying an ad are removed whatever their layout type, and a section title left
        // without comments goes with them. The footer is not told here, unlike removeComment.
        val list = withContext(getWorkerDispatcher()) {
            pages.apply {
                val removed = removeAll { it is CommentState.Comment && it.commentComposite.ad != null }
                if (removed) {
                    val hotIndex = indexOf(CommentState.HotTitle)
                    val nextItem = getOrNull(hotIndex + 1)
                    if (hotIndex != -1 && (nextItem == null || nextItem == CommentState.LatestTitle)) {
                        remove(CommentState.HotTitle)
                    }

                    val latestIndex = indexOf(CommentState.LatestTitle)
                    if (latestIndex != -1 && latestIndex >= lastIndex) {
                        remove(CommentState.LatestTitle)
                    }
                }
            }
        }
        replaceData(list)
    }

    /**
     * The host's handlers; the adapter forwards them to the view holders.
     */
    interface Listener {
        /** A tap on a comment, to reply to it. */
        val replyClickListener: (CommentComposite) -> Unit

        val userClickListener: (String) -> Unit

        /** Comment uuid and the new liked state. */
        val likeClickListener: (String, Boolean) -> Unit

        /** A long press: the menu entries for the comment. */
        val moreActionListener: (List<Any>) -> Unit

        /** The gallery entries of the images and the tapped index. */
        val imageClickListener: (ArrayList<LargeImageInfo>, Int) -> Unit

        /** A tap on the writer's fan badge, with the writer's uuid. */
        val badgeClickListener: (String) -> Unit

        /** hasMore, isEmpty, itemCount after the rows change. */
        val footerUpdateListener: (Boolean, Boolean, Int) -> Unit
    }
}
