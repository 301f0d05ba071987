/*
 * Shows a sectioned discuss feed in which optional hot and recent header items are followed by
 * discuss items, and each item maps to a layout id that serves as its view type. Each change
 * (adding, deleting, user refresh, like update) runs inside launchTask and does its work within
 * withContext(diffDispatcher). Afterwards it either replaces the whole list through resetList or
 * notifies chosen positions with a payload. The layout manager captured on attach drives scrolling
 * after an insert and after an item collapses. The two-argument bind is empty, so all binding
 * happens in the payload overload.
 */
package com.velvoto.crucio.ui.discuss.adapter.page

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.discuss.adapter.viewholder.DiscussPageViewHolder
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder
import app.moment.holder.DiscussComponent
import feed.DiscussFeedItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.LikeBean
import app.user.UserProfile
import unnamed.DiscussPageResource

class DiscussPageAdapter(
    val resource: DiscussPageResource? = null
) : PageRecyclerDiffAdapter3<DiscussFeedItem>() {
    /**
     * Passed to every full bind and used as the like-click source on like-only binds; stays null
     * until setCallback is called.
     */
    private var callback: DiscussComponent.DiscussClickCallback? = null
    /**
     * Stays null until onAttachedToRecyclerView, and the safe calls on it then simply skip
     * scrolling.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Created once, so getConcatConfig returns the same instance on every call.
     */
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.createConcatConfig()

    override fun getConcatConfig(): ConcatAdapter.Config = concatConfig

    fun setCallback(callback: DiscussComponent.DiscussClickCallback?) {
        this.callback = callback
    }

    /**
     * Casts the item without a check; only the two header items get a localized title, and
     * anything else yields an empty string.
     */
    fun getSectionTitle(sectionPosition: Int): String {
        val item = getItem(sectionPosition) as DiscussFeedItem
        return when (item) {
            DiscussFeedItem.TopSection -> App.getContext().getString(R.string.discuss_hot_title)
            DiscussFeedItem.NormalSection -> App.getContext().getString(R.string.discuss_recent_title)
            else -> ""
        }
    }

    /**
     * Computes the new list and the scroll target together, then resets the list and scrolls the
     * target to the top. For example, with [TopSection, A, NormalSection, B], the header sits at
     * 2, so the new item goes in at 3 and 3 is scrolled to.
     */
    fun addNewDiscuss(discussFeedModel: DiscussFeedItem.DiscussItem): Job {
        return launchTask {
            val list = withContext(diffDispatcher) {
                val resultList = mutableItemList

                val startPosition = if (resultList.isEmpty()) {
                    resultList.add(DiscussFeedItem.NormalSection)
                    resultList.add(discussFeedModel)
                    // On an empty list the target is the freshly added header at 0.
                    0
                } else {
                    // Inserts right below the NormalSection header, so the newest discuss leads
                    // the recent section. With no header, one is appended after the hot section
                    // and scrolling targets that header.
                    val sectionIndex = resultList.indexOf(DiscussFeedItem.NormalSection)
                    if (sectionIndex == -1) {
                        resultList.add(DiscussFeedItem.NormalSection)
                        resultList.add(discussFeedModel)
                        // After two appends, size - 2 is the header's index: 5 items grow to 7, so
                        // the target is 5.
                        resultList.size - 2
                    } else {
                        val position = sectionIndex + 1
                        resultList.add(position, discussFeedModel)
                        position
                    }
                }

                Pair(resultList, startPosition)
            }

            // The list is reset before the scroll call, so the target position refers to the new
            // list.
            resetList(list.first)

            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(list.second, 0)
        }
    }

    /**
     * Returns at once for an empty uuid set or an empty adapter. Otherwise it removes matching
     * discuss items, drops headers left empty and resets the list.
     */
    fun checkDelete(deletedUuids: Set<String>): Job {
        return launchTask {
            if (deletedUuids.isEmpty() || isEmpty) {
                return@launchTask
            }

            val list = withContext(diffDispatcher) {
                val resultList = mutableItemList

                // Removing through the iterator avoids skipped entries from index shifts during
                // in-place removal.
                val iterator = resultList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item is DiscussFeedItem.DiscussItem) {
                        val uuid = item.feed.discuss.uuid
                        if (deletedUuids.contains(uuid)) {
                            iterator.remove()
                        }
                    }
                }

                // Drop section headers that no longer have any items below them
                val topSectionIndex = resultList.indexOf(DiscussFeedItem.TopSection)

                val hasTopSection = topSectionIndex != -1
                // The hot header counts as empty when the next entry is the recent header or there
                // is no next entry; for example, [TopSection, NormalSection, B] loses TopSection.
                val topSectionIsEmpty = resultList.getOrNull(topSectionIndex + 1)?.let {
                    it == DiscussFeedItem.NormalSection
                } ?: true
                if (hasTopSection && topSectionIsEmpty) {
                    resultList.remove(DiscussFeedItem.TopSection)
                }

                val normalSectionIndex = resultList.indexOf(DiscussFeedItem.NormalSection)

                val hasNormalSection = normalSectionIndex != -1
                // This runs after the hot-header removal, so the index reflects it. A recent
                // header that is the last entry has nothing under it; for example, [TopSection, A,
                // NormalSection] has index 2 == lastIndex 2.
                val normalSectionIsEmpty = normalSectionIndex >= resultList.lastIndex
                if (hasNormalSection && normalSectionIsEmpty) {
                    resultList.remove(DiscussFeedItem.NormalSection)
                }

                resultList
            }

            resetList(list)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position) as DiscussFeedItem) {
            is DiscussFeedItem.DiscussItem -> R.layout.item_discuss_page
            is DiscussFeedItem.TopSection, is DiscussFeedItem.NormalSection -> R.layout.view_holder_comment_section
        }
    }

    /**
     * Collects, in ascending order, the positions whose discuss item reports isUserChanged for the
     * given map. It passes them to the differ with a null payload.
     */
    fun checkUserUpdate(users: Map<String, UserProfile>): Job {
        return launchTask {
            val itemIndexes = withContext(diffDispatcher) {
                val indexes = LinkedHashSet<Int>()

                itemList.forEachIndexed { index, item ->
                    if (item is DiscussFeedItem.DiscussItem && item.isUserChanged(users)) {
                        indexes.add(index)
                    }
                }

                indexes
            }

            differ.changePayload(itemIndexes, null)
        }
    }

    /**
     * Writes likeCount and liked straight into the matching items, then notifies those positions
     * with LIKE_PAYLOAD. Nothing is notified when no uuid matches.
     */
    fun updateLike(likeBean: LikeBean, discussUuid: String): Job {
        return launchTask {
            val itemIndexes = withContext(diffDispatcher) {
                val indexes = mutableListOf<Int>()

                itemList.forEachIndexed { index, item ->
                    if (item is DiscussFeedItem.DiscussItem && item.feed.discuss.uuid == discussUuid) {
                        item.feed.discuss.likeCount = likeBean.likeCount
                        item.feed.discuss.liked = likeBean.liked
                        indexes.add(index)
                    }
                }

                indexes.toSet()
            }

            if (itemIndexes.isNotEmpty()) {
                changePayload(itemIndexes, LIKE_PAYLOAD)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Kept for the scroll calls in addNewDiscuss and in the collapse listener.
        layoutManager = recyclerView.layoutManager
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are the layout ids from getItemViewType; any other id gets
        // UnsupportedViewHolder.
        return when (viewType) {
            R.layout.view_holder_comment_section -> {
                CommentSectionViewHolder.create(parent)
            }

            R.layout.item_discuss_page -> {
                DiscussPageViewHolder.create(parent)
            }

            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        when (holder.itemViewType) {
            R.layout.view_holder_comment_section -> {
                holder as CommentSectionViewHolder
                // The title comes from the header item at this position.
                holder.bindText(getSectionTitle(position), resource?.sectionResource)
            }

            R.layout.item_discuss_page -> {
                val item = getItem(position) as? DiscussFeedItem.DiscussItem ?: return
                // An empty payload list means a full bind; otherwise only the like state is
                // refreshed.
                if (payloads.isEmpty()) {
                    holder as DiscussPageViewHolder
                    holder.bindComposite(item.feed, callback, resource)
                    holder.setExpandListener { _, isExpanded ->
                        val currentPosition = holder.bindingAdapterPosition
                        // On collapse, this scrolls to the holder's current position; NO_POSITION
                        // skips holders no longer tied to adapter data.
                        if (!isExpanded && currentPosition != RecyclerView.NO_POSITION) {
                            layoutManager?.scrollToPosition(currentPosition)
                        }
                    }
                } else {
                    // Only the first payload is read, and it is cast to Int.
                    val payload = payloads.firstOrNull() as Int
                    if (payload == LIKE_PAYLOAD) {
                        val discuss = item.feed.discuss ?: return
                        holder as DiscussPageViewHolder
                        // Like-only rebind; it returns early when the item has no discuss.
                        holder.bind(discuss, true, callback?.likeClickListener)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Marks binds that only need the like count and liked state refreshed.
         */
        private const val LIKE_PAYLOAD = 1
    }
}
