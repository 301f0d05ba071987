/*
 * Shows a paged list of feed items in a RecyclerView, choosing each row's layout from the item's
 * info and using that layout id as the view type. Each change runs in a coroutine started with
 * launch: inserting a new item, dropping deleted uuids, refreshing user references or updating a
 * like. List scans and edits run on diffDispatcher, and the results go back through submitList or
 * item-changed notifications. The layout manager saved on attach is used to scroll after an insert
 * and when an expanded row loses focus. All binding happens in the payload overload of
 * onBindViewHolder.
 */
package com.velvoto.crucio.ui.tag.moment.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import storyfeed.display.ItemDisplayConfig
import feed2.FeedItem
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.LikeBean
import navigation.PlaceholderNavigationActions
import app.user.UserProfile

class AlneDexPageAdapter(
    private val config: ItemDisplayConfig,
    private val callback: PlaceholderNavigationActions
) : PageRecyclerDiffAdapter3<FeedItem, RecyclerView.ViewHolder>() {
    /**
     * Stays null until onAttachedToRecyclerView runs, and every scroll call is skipped while it is
     * null.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    override val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.createConcatConfig()

    /**
     * Inserts at index 0 and then scrolls to the top with no offset, but only when the layout
     * manager is a LinearLayoutManager.
     */
    fun addNewMoment(momentComposite: FeedItem) = launch {
        differ.insert(momentComposite, 0)
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Returns layout resource ids so that onCreateViewHolder can switch on the same values. An
     * item that is not available, or whose type is neither known string, gets the removed layout,
     * which falls to UnsupportedViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val type = (getItem(position) as FeedItem).info
        if (type.available) {
            if (type.type == "new_moment") {
                return R.layout.item_tag_moment_new_moment
            } else if (type.type == "multiple_lucky_board") {
                return R.layout.item_moment_ad_gm
            }
        }

        return R.layout.item_moment_removed_new_moment
    }

    /**
     * Returns at once when the set or the list is empty. Otherwise it removes every item whose
     * uuid is in the set on diffDispatcher and submits the result.
     */
    fun checkDelete(deletedUuids: Set<String>) = launch {
        if (deletedUuids.isEmpty() || isEmpty()) {
            return@launch
        }

        val newMutableList = withContext(diffDispatcher) {
            val list = currentMutableList
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (deletedUuids.contains(iterator.next().info.uuid)) {
                    iterator.remove()
                }
            }
            list
        }

        submitList(newMutableList)
    }

    /**
     * The indices where refreshReferences returns true are collected, for example {0, 3} when it
     * is true for items 0 and 3. They are then notified with a null payload, which leads to a full
     * bind.
     */
    fun checkUserUpdate(users: Map<String, UserProfile>) = launch {
        val changed = withContext(diffDispatcher) {
            currentList.mapIndexedNotNull { index, momentComposite ->
                index.takeIf { momentComposite.refreshReferences(users) }
            }.toCollection(mutableSetOf())
        }

        differ.notifyItemsChanged(changed, null)
    }

    /**
     * Stops at the first item whose uuid matches, copies liked and likeCount into it, and notifies
     * only that index with payload 1, so the bind calls updateLike. When no item matches, nothing
     * is notified.
     */
    fun notifyMomentLike(momentUuid: String, likeBean: LikeBean) = launch {
        val changed = withContext(diffDispatcher) {
            currentList.forEachIndexed { index, momentComposite ->
                if (momentUuid == momentComposite.info.uuid) {
                    momentComposite.info.liked = likeBean.liked
                    momentComposite.info.likeCount = likeBean.likeCount
                    return@withContext setOf(index)
                }
            }
            emptySet<Int>()
        }

        if (changed.isNotEmpty()) {
            notifyItemsChanged(changed, 1)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_tag_moment_new_moment -> {
                AlneDexNewMomentViewHolder.factory.create(viewGroup, config)
            }
            R.layout.item_moment_ad_gm -> {
                AlneDexAdGMViewHolder.factory.create(viewGroup)
            }
            else -> {
                UnsupportedViewHolder.create(viewGroup)
            }
        }
    }

    /**
     * Left empty because binding is done in the payload overload below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // nothing
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        // Holders of any other view type are not bound.
        when (holder.itemViewType) {
            R.layout.item_tag_moment_new_moment -> {
                val item = getItem(position) as FeedItem
                if (payloads.isEmpty()) {
                    (holder as AlneDexNewMomentViewHolder).apply {
                        bind(item, callback)
                        bindExpandListener { _, hasFocus ->
                            if (!hasFocus) {
                                // The position is read when focus is lost, so losing focus
                                // scrolls back to where this row is now.
                                layoutManager?.scrollToPosition(bindingAdapterPosition)
                            }
                        }
                    }
                } else {
                    (holder as AlneDexNewMomentViewHolder).updateLike(item, payloads, callback.getOnStringToggle())
                }
            }
            R.layout.item_moment_ad_gm -> {
                val item = getItem(position) as FeedItem
                (holder as AlneDexAdGMViewHolder).bind(item.gmComposite) {
                    removeItem(item)
                }
            }
        }
    }
}
