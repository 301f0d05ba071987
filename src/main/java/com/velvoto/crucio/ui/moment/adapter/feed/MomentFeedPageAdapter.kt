/*
 * Drives a paged RecyclerView feed of FeedItem entries. Each item's info.type, or whether it is
 * unavailable, picks a layout resource ID that serves as the view type, and onCreateViewHolder
 * turns that same ID into a holder, most of them built with the shared display config. All binding
 * happens in the payload overload: an empty payload list does a full bind with navigation
 * callbacks, while a non-empty one lets several holders refresh just their like state. List
 * changes are wrapped in launchTask and return its Job; the ones that scan items do so inside
 * withContext(dispatcher) and notify the list afterwards. The layout manager captured on attach is
 * used to scroll to the top after an insert and to scroll back when expanded text collapses.
 */
package com.velvoto.crucio.ui.moment.adapter.feed

import analytics.copyTrackData
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentAdGMViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentCommentStoryViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentDiscussViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentLikeStoryViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentNewMomentViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentReleaseStoryViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentSubscribeStoryViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentTagNewMomentViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentTagReleaseStoryViewHolder
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentUnusedViewHolder
import storyfeed.display.ItemDisplayConfig
import feed2.FeedItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.LikeBean
import navigation.PlaceholderNavigationActions
import app.user.UserProfile
import com.velvoto.crucio.base.viewmodel.MomentDeletedObserverViewModel

/**
 * config is handed to most view holders when they are created; callback supplies the click and
 * toggle handlers used when binding.
 */
class MomentFeedPageAdapter(
    private val config: ItemDisplayConfig,
    private val callback: PlaceholderNavigationActions
) : PageRecyclerDiffAdapter3<FeedItem>() {
    /**
     * Read once when the adapter is built, so getConfig returns the same ConcatAdapter.Config
     * instance on every call.
     */
    private val concatConfig = PageLoaderAdapter.getDefaultConfigLazy()
    /**
     * Null until onAttachedToRecyclerView runs; every use is null-safe or type-checked, so inserts
     * and collapses before attachment simply skip scrolling.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position).info
        // Availability is checked before type, so an unavailable item of any type, say
        // "new_moment", gets the unused layout rather than its own.
        if (!item.isAvailable) {
            return R.layout.item_story_unused
        }
        // Layout resource IDs double as view type numbers; onCreateViewHolder and onBindViewHolder
        // switch on the same IDs, so adding a type means touching all three. Unknown types fall to
        // item_story_unsupported, which onCreateViewHolder serves with UnsupportedViewHolder
        // through its else branch and onBindViewHolder leaves unbound.
        return when (item.type) {
            "multiple_lucky_board" -> R.layout.item_moment_tag_board_multiple_lucky_board
            "comment_story" -> R.layout.item_story_comment
            "collection_discussion" -> R.layout.item_moment_collection_discuss
            "new_moment" -> R.layout.item_story_new_moment
            "like_story" -> R.layout.item_story_like
            "recommend_users" -> R.layout.item_moment_recommend_user
            "release_story" -> R.layout.item_story_release
            "subscribe_collection" -> R.layout.item_story_subscribe
            "tag_release_story" -> R.layout.item_story_tag
            "tag_new_moment" -> R.layout.item_story_tag_new_moment
            else -> R.layout.item_story_unsupported
        }
    }

    override fun getConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    fun addNewMoment(momentComposite: FeedItem): Job {
        return launchTask {
            // New items go to position 0, the top of the feed.
            differ.insert(momentComposite, 0)

            val manager = layoutManager
            // Only a LinearLayoutManager, or a subclass of it, offers scrollToPositionWithOffset;
            // with any other manager, or none, the item is inserted without scrolling.
            if (manager is LinearLayoutManager) {
                manager.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    /**
     * 检查用户信息更新，刷新对应条目
     */
    fun checkUserUpdate(users: Map<String, UserProfile?>): Job {
        return launchTask {
            // Collects the indexes of items whose refreshReferences reports a change for the given
            // users map; for example, if items 2 and 5 reference a changed user, indexes is {2,
            // 5}.
            val indexes = withContext(dispatcher) {
                val updateIndexes = mutableSetOf<Int>()
                items.forEachIndexed { index, item ->
                    if (item.refreshReferences(users)) {
                        updateIndexes.add(index)
                    }
                }
                updateIndexes
            }
            // Called even when the set is empty, and with a null payload rather than the like
            // payload 1.
            differ.changePayload(indexes, null)
        }
    }

    /**
     * 检查并删除已被删除的动态
     */
    fun checkDelete(deletedUuids: Set<String>): Job {
        return launchTask {
            // Skips the scan when nothing was deleted or the adapter has no items.
            if (deletedUuids.isEmpty() || isEmpty()) {
                return@launchTask
            }
            val list = withContext(dispatcher) {
                val mutableList = mutableItems
                // Removal goes through the iterator so the list can shrink while it is being
                // walked; for deletedUuids {"b"} and items a, b, c the list ends as a, c.
                val iterator = mutableList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (deletedUuids.contains(item.info.uuid)) {
                        iterator.remove()
                    }
                }
                mutableList
            }
            // The filtered list is submitted as a whole instead of notifying single removals.
            submitItems(list)
        }
    }

    /**
     * 通知删除列表中的幸运榜条目
     */
    fun notifyDeletedLuckyBoards() {
        // Unlike the other list methods this runs directly on the calling thread, reads the
        // current items and returns no Job.
        val list = items
        if (list.isEmpty()) {
            return
        }
        // Picks only multiple_lucky_board entries; a non-empty feed with none of them still sends
        // an empty list to the notifier.
        val uuids = list.mapNotNull { item ->
            item.info.takeIf { it.type == "multiple_lucky_board" }?.uuid
        }
        MomentDeletedObserverViewModel.notifier.notifyDeleted(uuids)
    }

    fun notifyMomentLike(momentUuid: String, likeBean: LikeBean): Job {
        return launchTask {
            val indexes = withContext(dispatcher) {
                // Stops at the first item whose info.uuid matches, mutates it in place and returns
                // just its index; any later duplicate is left untouched.
                items.forEachIndexed { index, item ->
                    if (momentUuid == item.info.uuid) {
                        item.info.likeCount = likeBean.likeCount
                        item.info.liked = likeBean.liked
                        return@withContext setOf(index)
                    }
                }
                emptySet()
            }
            // Payload 1 lets the comment, new-moment, tag-new-moment and discussion holders rebind
            // only their like state; the other holder types still run their full bind.
            if (indexes.isNotEmpty()) {
                notifyItemsChanged(indexes, 1)
            }
        }
    }

    fun notifyCommentLike(momentUuid: String, likeBean: LikeBean): Job {
        return launchTask {
            val indexes = withContext(dispatcher) {
                // Matched by the moment's uuid, not the comment's; the index is reported even when
                // relatedMedia or its comment is null and nothing was updated.
                items.forEachIndexed { i, item ->
                    if (momentUuid == item.info.uuid) {
                        item.relatedMedia?.comment?.likeCount = likeBean.likeCount
                        item.relatedMedia?.comment?.liked = likeBean.liked
                        return@withContext setOf(i)
                    }
                }
                emptySet()
            }

            if (indexes.isNotEmpty()) {
                notifyItemsChanged(indexes, 1)
            }
        }
    }

    fun notifyDiscussLike(discussUuid: String, likeBean: LikeBean): Job {
        return launchTask {
            val indexes = withContext(dispatcher) {
                items.forEachIndexed { index, item ->
                    if (item.info.type == "collection_discussion" && discussUuid == item.relatedCover?.discuss?.uuid) {
                        item.relatedCover?.discuss?.likeCount = likeBean.likeCount
                        item.relatedCover?.discuss?.liked = likeBean.liked
                        return@withContext setOf(index)
                    }
                }
                emptySet()
            }

            if (indexes.isNotEmpty()) {
                notifyItemsChanged(indexes, 1)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored here for addNewMoment and the collapse helpers, which need the manager to scroll.
        layoutManager = recyclerView.layoutManager
    }

    /**
     * Each branch matches one layout ID from getItemViewType; the recommend-user, unused,
     * lucky-board and unsupported holders are created without config.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_story_comment -> {
                MomentCommentStoryViewHolder.create(viewGroup, config)
            }

            R.layout.item_story_like -> {
                MomentLikeStoryViewHolder.create(viewGroup, config)
            }

            R.layout.item_story_release -> {
                MomentReleaseStoryViewHolder.create(viewGroup, config)
            }

            R.layout.item_story_new_moment -> {
                MomentNewMomentViewHolder.create(viewGroup, config)
            }

            R.layout.item_story_tag -> {
                MomentTagReleaseStoryViewHolder.create(viewGroup, config)
            }

            R.layout.item_story_subscribe -> {
                MomentSubscribeStoryViewHolder.create(viewGroup, config)
            }

            R.layout.item_story_tag_new_moment -> {
                MomentTagNewMomentViewHolder.create(viewGroup, config)
            }

            R.layout.item_moment_recommend_user -> {
                MomentFeedRecommendUserViewHolder.create(viewGroup)
            }

            R.layout.item_moment_collection_discuss -> {
                MomentDiscussViewHolder.create(viewGroup, config)
            }

            R.layout.item_story_unused -> {
                MomentUnusedViewHolder.create(viewGroup)
            }

            R.layout.item_moment_tag_board_multiple_lucky_board -> {
                MomentAdGMViewHolder.create(viewGroup)
            }

            else -> {
                UnsupportedViewHolder.create(viewGroup)
            }
        }
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, which handles both
     * full and partial binds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // no op
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base class handles the call first, before the type-specific binding.
        super.onBindViewHolder(holder, position, payloads)

        when (holder.itemViewType) {
            R.layout.item_story_comment -> {
                val item = getItem(position)
                // Empty payloads mean a full bind with callbacks and the expand listener; any
                // payload, such as the 1 from notifyMomentLike, refreshes only the like views.
                if (payloads.isEmpty()) {
                    (holder as MomentCommentStoryViewHolder).apply {
                        bind(item, callback)
                        bindExpandListener { view: TextView, expand: Boolean ->
                            onCommentExpandChanged(bindingAdapterPosition, view, expand)
                        }
                    }
                } else {
                    (holder as MomentCommentStoryViewHolder).bindLikePayload(item, payloads, callback.noOpPairCallback)
                }
            }

            R.layout.item_story_like -> {
                val item = getItem(position)
                (holder as MomentLikeStoryViewHolder).bind(item, callback)
            }

            R.layout.item_story_release -> {
                val item = getItem(position)
                (holder as MomentReleaseStoryViewHolder).bind(item, callback)
            }

            R.layout.item_story_new_moment -> {
                val item = getItem(position)
                // Same full-or-partial split as comment items, but the partial path gets
                // callback.onStringToggle instead of the no-op pair callback.
                if (payloads.isEmpty()) {
                    (holder as MomentNewMomentViewHolder).apply {
                        bind(item, callback)
                        bindExpandListener { view: TextView, expand: Boolean ->
                            onNewMomentExpandChanged(bindingAdapterPosition, view, expand)
                        }
                    }
                } else {
                    (holder as MomentNewMomentViewHolder).bindLikePayload(item, payloads, callback.onStringToggle)
                }
            }

            R.layout.item_story_subscribe -> {
                val item = getItem(position)
                (holder as MomentSubscribeStoryViewHolder).bind(item, callback)
            }

            R.layout.item_story_tag -> {
                val item = getItem(position)
                (holder as MomentTagReleaseStoryViewHolder).bind(item, callback)
            }

            R.layout.item_story_tag_new_moment -> {
                val item = getItem(position)
                // Tag new-moment items follow the same split through setExpandListener and
                // bindPayloads.
                if (payloads.isEmpty()) {
                    (holder as MomentTagNewMomentViewHolder).apply {
                        bind(item, callback)
                        setExpandListener { view: TextView, expand: Boolean ->
                            onTagNewMomentExpandChanged(bindingAdapterPosition, view, expand)
                        }
                    }
                } else {
                    (holder as MomentTagNewMomentViewHolder).bindPayloads(item, payloads, callback.onStringToggle)
                }
            }

            R.layout.item_story_unused -> {
                val item = getItem(position)
                (holder as MomentUnusedViewHolder).bind(item)
            }

            R.layout.item_moment_tag_board_multiple_lucky_board -> {
                // The click handler closes over this item, so a click sends the bound FeedItem
                // through onAdItemClicked to handleAdClick.
                val item = getItem(position)
                (holder as MomentAdGMViewHolder).showAd(item.gmComposite) { onAdItemClicked(item) }
            }

            R.layout.item_moment_recommend_user -> {
                // trackData goes through copyTrackData on every bind, and the holder also receives
                // the recommend-users and profile click handlers.
                val item = getItem(position)
                (holder as MomentFeedRecommendUserViewHolder).bind(
                    item, trackData.copyTrackData(),
                    callback.onRecommendUsersClick,
                    callback.onProfileClick
                )
            }

            R.layout.item_moment_collection_discuss -> {
                val item = getItem(position)
                // Without a relatedCover nothing is bound for this discussion row; the cover, not
                // the whole item, is what the partial like bind receives.
                val discuss = item.relatedCover ?: return
                if (payloads.isEmpty()) {
                    (holder as MomentDiscussViewHolder).apply {
                        bind(item, callback)
                        bindExpandListener { view: TextView, expand: Boolean ->
                            onDiscussExpandChanged(bindingAdapterPosition, view, expand)
                        }
                    }
                } else {
                    (holder as MomentDiscussViewHolder).bindLikePayload(discuss, payloads, callback.noOpStringCallback)
                }
            }
        }
    }

    private fun onAdItemClicked(item: FeedItem) {
        // Single forwarding point from lucky-board clicks to handleAdClick.
        handleAdClick(item)
    }

    /**
     * On collapse the list scrolls back to the item so it stays on screen after its text shrinks.
     * Expanding does not scroll. The position is read when the listener fires.
     */
    private fun onTagNewMomentExpandChanged(position: Int, view: TextView, expand: Boolean) {
        if (!expand) {
            layoutManager?.scrollToPosition(position)
        }
    }

    /**
     * Same collapse-only scroll as onTagNewMomentExpandChanged, here for comment items; view is
     * not used.
     */
    private fun onCommentExpandChanged(position: Int, view: TextView, expand: Boolean) {
        if (!expand) {
            layoutManager?.scrollToPosition(position)
        }
    }

    /**
     * Same collapse-only scroll for new-moment items.
     */
    private fun onNewMomentExpandChanged(position: Int, view: TextView, expand: Boolean) {
        if (!expand) {
            layoutManager?.scrollToPosition(position)
        }
    }

    /**
     * Same collapse-only scroll for discussion items.
     */
    private fun onDiscussExpandChanged(position: Int, view: TextView, expand: Boolean) {
        if (!expand) {
            layoutManager?.scrollToPosition(position)
        }
    }
}
