/*
 * Shows a profile's moment feed in a RecyclerView, choosing a layout per item from its
 * availability and type string and creating the matching view holder. Pages arrive through
 * submitResult, which also records whether more pages exist; addNewMoment, checkDelete,
 * checkUserUpdate and the three like notifiers change the list or single items and then request
 * full or partial rebinds by position. A multi-select mode shares selectMode and selectedUuids
 * with the bind code: toggling it rebinds all rows with payload 11, and tapping a row in select
 * mode updates the set and reports it through callback.onListCallback. Binding also marks the
 * first row, and the last row once no more pages remain.
 */
package com.velvoto.crucio.ui.profile.moment.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.LikeBean
import feed2.FeedItem
import unnamed.ToastUtils
import app.user.UserProfile
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.paging.common.PageResult
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.Moment
import navigation.PlaceholderNavigationActions
import storyfeed.display.ItemDisplayConfig

class ProfileMomentFeedPageAdapter(
    private val config: ItemDisplayConfig,
    private val callback: PlaceholderNavigationActions
) : PageRecyclerDiffAdapter3<FeedItem>() {

    /**
     * Set in onAttachedToRecyclerView; it stays null until then, so the scroll calls in
     * addNewMoment and the expand listeners do nothing before attachment.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Copied from the latest submitResult and read while binding, so a row is drawn as the bottom
     * only when the loader reports no further pages.
     */
    private var hasMore = false
    /**
     * Fetched once and returned by every getConfig call, so all ConcatAdapter lookups see the same
     * config object.
     */
    private val concatConfig = PageLoaderAdapter.getDefaultConfig()
    /**
     * Changed only by toggleSelectedMode; every bind branch passes it to its holder.
     */
    var selectMode: Boolean = false
        private set
    /**
     * Holds the uuids of the moments ticked in select mode. itemSelectAction stops adding at
     * MAX_DELETE_MOMENT entries, and leaving select mode clears it.
     */
    val selectedUuids: MutableSet<String> = mutableSetOf()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that later calls can scroll the list without a RecyclerView reference.
        layoutManager = recyclerView.layoutManager
    }

    override fun getConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * Inserts the item at index 0, then scrolls to index 0 with offset 0 so the new moment is
     * shown at the top. With a layout manager that is not a LinearLayoutManager, the cast yields
     * null and no scroll happens.
     */
    fun addNewMoment(momentComposite: FeedItem) = launch {
        differ.insert(momentComposite, 0)

        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * 检测删除的动态
     */
    fun checkDelete(deletedUuids: Set<String>) = launch {
        // Nothing to remove when no uuids were given or the list is empty, so no new list is
        // submitted.
        if (deletedUuids.isEmpty() || isEmpty()) {
            return@launch
        }

        // Filters the result of copyItems() rather than items and then submits that list. For
        // example, with items A, B, C and deletedUuids {B}, the list submitted is A, C; uuids that
        // match no item are ignored.
        val newItems = withContext(dispatcher) {
            val copyItems = copyItems()

            val iterator = copyItems.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (deletedUuids.contains(item.info.uuid)) {
                    iterator.remove()
                }
            }
            copyItems
        }

        submitMoments(newItems)
    }

    /**
     * 检测用户信息变化
     */
    fun checkUserUpdate(users: Map<String, UserProfile>) = launch {
        // Collects the index of every item whose refreshReferences(users) returns true. For
        // example, if only the items at 0 and 3 reference a changed user, the set is {0, 3}, and
        // those positions are then rebound with a null payload.
        val newPosition = withContext(dispatcher) {
            val indexSet = mutableSetOf<Int>()
            items.forEachIndexed { index, moment ->
                if (moment.refreshReferences(users)) {
                    indexSet.add(index)
                }
            }
            indexSet
        }

        differ.changePayload(newPosition, null)
    }

    fun notifyCommentLike(momentUuid: String, likeBean: LikeBean) = launch {
        val positions = withContext(dispatcher) {
            // Only the first item with this uuid is updated; any later duplicates keep their old
            // like state.
            val index = items.indexOfFirst {
                momentUuid == it.info.uuid
            }
            if (index >= 0) {
                val moment = getItem(index)
                // The like state is written to the nested relatedMoment, not to the item's own
                // info. The position is still returned when that chain is null, so the row gets
                // payload 1 even though nothing changed.
                moment.relatedCommentStory?.relatedMoment?.let {
                    it.liked = likeBean.liked
                    it.likeCount = likeBean.likeCount
                }
                setOf(index)
            } else {
                setOf()
            }
        }

        // An unknown uuid gives an empty set, and then no rebind is requested.
        if (positions.isNotEmpty()) {
            // payload 1: like state changed
            notifyItemsChanged(positions, 1)
        }
    }

    fun notifyDiscussLike(discussUuid: String, likeBean: LikeBean) = launch {
        val positions = withContext(dispatcher) {
            val index = items.indexOfFirst {
                // Discussion rows are matched on the uuid of relatedCover.moment and only when the
                // type is collection_discussion, not on the item's own uuid.
                it.info.type == "collection_discussion" && discussUuid == it.relatedCover?.moment?.uuid
            }
            if (index >= 0) {
                val moment = getItem(index)
                moment.relatedCover?.moment?.let {
                    it.liked = likeBean.liked
                    it.likeCount = likeBean.likeCount
                    setOf(index)
                } ?: setOf()
            } else {
                setOf()
            }
        }
        if (positions.isNotEmpty()) {
            notifyItemsChanged(positions, 1)
        }
    }

    fun notifyMomentLike(momentUuid: String, likeBean: LikeBean) = launch {
        val positions = withContext(dispatcher) {
            val index = items.indexOfFirst {
                momentUuid == it.info.uuid
            }
            if (index >= 0) {
                val moment = getItem(index)
                // Writes the like flag and count onto the item's own info, so the payload-1 rebind
                // reads the new values.
                moment.info.let {
                    it.liked = likeBean.liked
                    it.likeCount = likeBean.likeCount
                    setOf(index)
                }
            } else {
                setOf()
            }
        }
        if (positions.isNotEmpty()) {
            notifyItemsChanged(positions, 1)
        }
    }

    /**
     * 切换多选
     */
    fun toggleSelectedMode(selectedMode: Boolean) = launch {
        // Requesting the current mode returns here, so no row is rebound.
        if (selectedMode == selectMode) {
            return@launch
        }

        selectMode = selectedMode

        // Only leaving select mode clears the set and reports the empty list. Entering select mode
        // reports nothing until a row is tapped.
        if (!selectMode) {
            selectedUuids.clear()
            callback.onListCallback.invoke(selectMode, selectedUuids.toList())
        }

        // payload 11: selection state changed
        val payload = 11

        // Builds every adapter position from 0 to itemCount - 1. For example, itemCount 3 gives
        // {0, 1, 2}; with itemCount 0 the range is empty and no payload is sent.
        val items = (0..itemCount - 1).toSet()
        if (items.isNotEmpty()) {
            differ.changePayload(items, payload)
        }
    }

    override fun submitResult(composite: PageResult<FeedItem>, reset: Boolean): Job {
        // Stored before delegating, so binds for the new page already see the updated flag when
        // they set the bottom sign.
        hasMore = composite.hasMore

        return super.submitResult(composite, reset)
    }

    /**
     * Layout ids also serve as view types, and onCreateViewHolder maps them back to holder
     * classes. An unavailable item always gets the unused layout, whatever its type, and an
     * unknown type gets the unsupported layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val info = item.info

        if (!info.available) {
            return R.layout.item_profile_moment_unused
        }
        return when (info.type) {
            "subscribe_collection" -> R.layout.item_profile_moment_subscribe_story
            "new_moment" -> R.layout.item_profile_moment_new_moment
            "tag_new_moment" -> R.layout.item_profile_moment_tag_new_moment
            "like_story" -> R.layout.item_profile_moment_like_story
            "comment_story" -> R.layout.item_profile_moment_comment_story
            "release_story" -> R.layout.item_profile_moment_release_story
            "tag_release_story" -> R.layout.item_profile_moment_tag_release_story
            "collection_discussion" -> R.layout.item_profile_moment_discuss
            else -> R.layout.item_unsupported
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) = when (viewType) {
        R.layout.item_profile_moment_subscribe_story -> ProfileMomentSubscribeStoryViewHolder.create(viewGroup, config)
        R.layout.item_profile_moment_new_moment -> ProfileMomentNewMomentViewHolder.create(viewGroup, config)
        R.layout.item_profile_moment_tag_new_moment -> ProfileMomentTagNewMomentViewHolder.create(viewGroup, config)
        R.layout.item_profile_moment_like_story -> ProfileMomentLikeStoryViewHolder.create(viewGroup, config)
        R.layout.item_profile_moment_comment_story -> ProfileMomentCommentStoryViewHolder.create(viewGroup, config)
        R.layout.item_profile_moment_release_story -> ProfileMomentReleaseStoryViewHolder.create(viewGroup, config)
        R.layout.item_profile_moment_tag_release_story -> ProfileMomentTagReleaseStoryViewHolder.create(viewGroup, config)
        R.layout.item_profile_moment_discuss -> ProfileMomentDiscussViewHolder.create(viewGroup, config)
        // Unlike the other holders, this one is created without config.
        R.layout.item_profile_moment_unused -> ProfileMomentUnusedViewHolder.create(viewGroup)
        else -> UnsupportedViewHolder.create(viewGroup)
    }

    /**
     * Left empty on purpose: all binding goes through the payload overload below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    /**
     * Each branch does a full bind when payloads is empty and a partial bindPayloads otherwise,
     * then sets the first and bottom signs. The bottom sign is true only for the last position
     * when hasMore is false. For example, with itemCount 5 and hasMore false, only position 4 is
     * marked; with hasMore true, no row is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        when (holder.itemViewType) {
            R.layout.item_profile_moment_release_story -> {
                val momentComposite = getItem(position)

                @Suppress("UnnecessaryVariable")
                val info = momentComposite.info ?: return

                val momentUuid = info.uuid
                val viewHolder = holder as ProfileMomentReleaseStoryViewHolder
                if (payloads.isEmpty()) {
                    viewHolder.bind(momentComposite, selectMode, selectedUuids.contains(momentUuid), callback) {
                        // The position is read when the tap happens, not when the row is bound, so
                        // it still matches the row after inserts or removals have shifted it.
                        itemSelectAction(info, momentUuid, holder.getBindingAdapterPosition())
                    }
                } else {
                    // Partial binds get the current select state on every call, so the payload-11
                    // rebinds from select-mode changes and taps show the new checkbox state.
                    viewHolder.bindPayloads(selectMode, selectedUuids.contains(momentUuid), payloads)
                }

                viewHolder.setSignIsFirst(position == 0)
                viewHolder.setSignIsBottom(position == itemCount - 1 && !hasMore)
            }
            R.layout.item_profile_moment_tag_release_story -> {
                val momentComposite = getItem(position)

                @Suppress("UnnecessaryVariable")
                val info = momentComposite.info ?: return

                val momentUuid = info.uuid
                val viewHolder = holder as ProfileMomentTagReleaseStoryViewHolder
                if (payloads.isEmpty()) {
                    viewHolder.bind(momentComposite, selectMode, selectedUuids.contains(momentUuid), callback) {
                        itemSelectAction(info, momentUuid, holder.getBindingAdapterPosition())
                    }
                } else {
                    viewHolder.bindPayloads(selectMode, selectedUuids.contains(momentUuid), payloads)
                }

                viewHolder.setSignIsFirst(position == 0)
                viewHolder.setSignIsBottom(position == itemCount - 1 && !hasMore)
            }
            R.layout.item_profile_moment_unused -> {
                val momentComposite = getItem(position)

                @Suppress("UnnecessaryVariable")
                val info = momentComposite.info ?: return

                val momentUuid = info.uuid
                val viewHolder = holder as ProfileMomentUnusedViewHolder
                if (payloads.isEmpty()) {
                    viewHolder.bind(momentComposite, selectMode, selectedUuids.contains(momentUuid)) {
                        itemSelectAction(info, momentUuid, holder.getBindingAdapterPosition())
                    }
                } else {
                    viewHolder.bindPayloads(selectMode, selectedUuids.contains(momentUuid), payloads)
                }
                viewHolder.setSignFirst(position == 0)
                viewHolder.setSignBottom(position == itemCount - 1 && !hasMore)
            }
            R.layout.item_profile_moment_like_story -> {
                val momentComposite = getItem(position)

                @Suppress("UnnecessaryVariable")
                val info = momentComposite.info ?: return

                val momentUuid = info.uuid
                val viewHolder = holder as ProfileMomentLikeStoryViewHolder
                if (payloads.isEmpty()) {
                    viewHolder.bind(momentComposite, selectMode, selectedUuids.contains(momentUuid), callback) {
                        itemSelectAction(info, momentUuid, holder.getBindingAdapterPosition())
                    }
                } else {
                    viewHolder.bindPayloads(selectMode, selectedUuids.contains(momentUuid), payloads)
                }
                viewHolder.updateSignFirst(position == 0)
                viewHolder.updateSignBottom(position == itemCount - 1 && !hasMore)
            }
            R.layout.item_profile_moment_new_moment -> {
                val momentComposite = getItem(position)

                @Suppress("UnnecessaryVariable")
                val info = momentComposite.info ?: return

                val momentUuid = info.uuid
                val viewHolder = holder as ProfileMomentNewMomentViewHolder
                if (payloads.isEmpty()) {
                    viewHolder.bind(momentComposite, selectMode, selectedUuids.contains(momentUuid), callback) {
                        itemSelectAction(info, momentUuid, holder.getBindingAdapterPosition())
                    }

                    // When the listener reports that the user has no focus, the list scrolls to
                    // the row's current adapter position.
                    viewHolder.setExpandListener { _, userHasFocus ->
                        if (!userHasFocus) {
                            layoutManager?.scrollToPosition(holder.getBindingAdapterPosition())
                        }
                    }
                } else {
                    // Unlike most other partial binds, this branch also passes the item and
                    // callback.onStringToggle.
                    viewHolder.bindPayloads(momentComposite, selectMode, selectedUuids.contains(momentUuid), payloads, callback.onStringToggle)
                }

                viewHolder.updateSignFirst(position == 0)
                viewHolder.updateSignBottom(position == itemCount - 1 && !hasMore)
            }
            R.layout.item_profile_moment_tag_new_moment -> {
                val momentComposite = getItem(position)

                @Suppress("UnnecessaryVariable")
                val info = momentComposite.info ?: return

                val momentUuid = info.uuid
                val viewHolder = holder as ProfileMomentTagNewMomentViewHolder
                if (payloads.isEmpty()) {
                    viewHolder.bind(momentComposite, selectMode, selectedUuids.contains(momentUuid), callback) {
                        itemSelectAction(info, momentUuid, holder.getBindingAdapterPosition())
                    }

                    // Scrolls to the position captured when this row was bound, not to its current
                    // adapter position.
                    viewHolder.setTextExpandListener { _, userHasFocus ->
                        if (!userHasFocus) {
                            layoutManager?.scrollToPosition(position)
                        }
                    }
                } else {
                    viewHolder.bindPayloads(momentComposite, selectMode, selectedUuids.contains(momentUuid), payloads, callback.onStringToggle)
                }

                viewHolder.setSignIsFirst(position == 0)
                viewHolder.setSignIsBottom(position == itemCount - 1 && !hasMore)
            }
            R.layout.item_profile_moment_subscribe_story -> {
                val momentComposite = getItem(position)

                @Suppress("UnnecessaryVariable")
                val info = momentComposite.info ?: return

                val momentUuid = info.uuid
                val viewHolder = holder as ProfileMomentSubscribeStoryViewHolder
                if (payloads.isEmpty()) {
                    viewHolder.bind(momentComposite, selectMode, selectedUuids.contains(momentUuid), callback) {
                        itemSelectAction(info, momentUuid, holder.getBindingAdapterPosition())
                    }
                } else {
                    viewHolder.bindPayloads(selectMode, selectedUuids.contains(momentUuid), payloads)
                }
                viewHolder.setSignFirst(position == 0)
                viewHolder.setSignBottom(position == itemCount - 1 && !hasMore)
            }
            R.layout.item_profile_moment_comment_story -> {
                val momentComposite = getItem(position)

                @Suppress("UnnecessaryVariable")
                val info = momentComposite.info ?: return

                val momentUuid = info.uuid
                val viewHolder = holder as ProfileMomentCommentStoryViewHolder
                if (payloads.isEmpty()) {
                    viewHolder.bind(momentComposite, selectMode, selectedUuids.contains(momentUuid), callback) {
                        itemSelectAction(info, momentUuid, holder.getBindingAdapterPosition())
                    }
                    viewHolder.setExpandListener { _, userHasFocus ->
                        if (!userHasFocus) {
                            // Like the tag branch, this listener uses the bind-time position.
                            layoutManager?.scrollToPosition(position)
                        }
                    }
                } else {
                    viewHolder.bindPayloads(momentComposite, selectMode, selectedUuids.contains(momentUuid), payloads, callback.noOpPairCallback)
                }
                viewHolder.setSignFirst(position == 0)
                viewHolder.setSignBottom(position == itemCount - 1 && !hasMore)
            }
            R.layout.item_profile_moment_discuss -> {
                val momentComposite = getItem(position)
                // A discussion row with no relatedCover returns here before any bind or sign
                // update.
                val cardComposite = momentComposite.relatedCover ?: return

                val viewHolder = holder as ProfileMomentDiscussViewHolder

                if (payloads.isEmpty()) {
                    @Suppress("UnnecessaryVariable")
                    val info = momentComposite.info ?: return
                    val discussUuid = info.uuid
                    viewHolder.bind(momentComposite, selectMode, selectedUuids.contains(discussUuid), callback) {
                        itemSelectAction(info, discussUuid, holder.getBindingAdapterPosition())
                    }

                    viewHolder.setExpandListener { _, userHasFocus ->
                        if (!userHasFocus) {
                            layoutManager?.scrollToPosition(position)
                        }
                    }
                } else {
                    @Suppress("UnnecessaryVariable")
                    val info = momentComposite.info ?: return
                    val discussUuid = info.uuid

                    // The partial bind receives the cover object rather than the whole item, while
                    // the selected state is still keyed on the item's own uuid.
                    viewHolder.bindPayloads(cardComposite, selectMode, selectedUuids.contains(discussUuid), payloads, callback.noOpStringCallback)
                }
                viewHolder.setSignFirst(position == 0)
                viewHolder.setSignBottom(position == itemCount - 1 && !hasMore)
            }
            else -> Unit
        }
    }

    /**
     * Non-editable moments show a toast and stop. Outside select mode nothing else happens. In
     * select mode a tap removes a ticked uuid or adds an unticked one, reports the whole set
     * through onListCallback, then rebinds only that row with payload 11.
     */
    fun itemSelectAction(info: Moment, momentUuid: String, position: Int) = launch {
        if (!info.editable) {
            ToastUtils.show("该动态无法编辑哦～")
            return@launch
        }

        if (selectMode) {
            if (selectedUuids.contains(momentUuid)) {
                selectedUuids.remove(momentUuid)
            } else {
                // The limit applies only to adding. For example, with 1000 uuids ticked, tapping
                // an unticked row shows a toast and leaves the set at 1000, while tapping a ticked
                // row still removes it.
                if (selectedUuids.size >= MAX_DELETE_MOMENT) {
                    ToastUtils.show("批量最多删除1000条动态哦～")
                    return@launch
                }
                selectedUuids.add(momentUuid)
            }
            callback.onListCallback.invoke(selectMode, selectedUuids.toList())

            differ.changePayload(setOf(position), 11)
        }
    }

    companion object {
        /**
         * The upper bound on selectedUuids that itemSelectAction enforces.
         */
        private const val MAX_DELETE_MOMENT = 1000
    }
}
