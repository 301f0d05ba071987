/*
 * Shows a page of read-log story rows and switches them between a normal mode and a selection
 * mode. Toggling the mode, or clicking a row while in selection mode, updates the shared
 * selectedMode flag and the selectedCollectionUuids set. It then notifies the affected rows with
 * PAYLOAD_SELECTED_MODE, so binding only animates the story layout sideways and updates the check
 * view. A full bind (no payloads) places the row directly, binds the lazy presenter, attaches
 * exposure tracking and installs the click handlers. checkUserUpdate replaces authors off the main
 * path and refreshes only the rows whose authors changed.
 */
package com.velvoto.crucio.feature.storylist.readlog.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.withContext
import unnamed.ActionFunction
import unnamed.ActionInvoker2
import unnamed.ReadLogDialogLambda
import unnamed.StoryComposite
import unnamed.ProfileNavigator
import unnamed.UserBean
import unnamed.DimenUtils
import unnamed.bindViewAndCallback

class ReadLogPageAdapter : PageRecyclerDiffAdapter3<StoryComposite, RecyclerView.ViewHolder>() {
    /** The page's track data (the tracker each row copies; the page sets it with setTrackInfo). */
    val pageTracker: unnamed.ParamsBuilder get() = trackInfo


    // 是否为編輯模式
    var selectedMode = false
        /**
         * Only toggleSelectedMode writes this, so the flag and the row visuals change together
         * through its notifications.
         */
        private set

    // 選中的項目uuid
    val selectedCollectionUuids = mutableSetOf<String>()

    // 故事点击回调
    var onStoryClickListener: ActionFunction? = null

    var onUnlockedClickListener: ReadLogDialogLambda? = null

    var onItemSelectListener: ReadLogDialogLambda? = null

    // 选择模式回调
    var onSelectedModeListener: ActionInvoker2? = null

    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    /**
     * Rows whose replaceAuthors returns true are collected as indexes on diffDispatcher, then
     * notified with a null payload, which sends them through the full bind branch.
     */
    fun checkUserUpdate(newUsers: Map<String, UserBean>) = launchJob {
        val changeIndexes = withContext(diffDispatcher) {
            // For example, with three items where only item 1 takes new authors, the result is {1}
            // and only that row is refreshed.
            items.withIndex().mapNotNullTo(mutableSetOf()) { (index, item) ->
                if (item.replaceAuthors(newUsers)) {
                    index
                } else {
                    null
                }
            }
        }

        notifyItemsChanged(changeIndexes, null)
    }

    fun toggleSelectedMode(selected: Boolean) = launchJob {
        // Returns early when the mode is unchanged, so the rows are not re-notified and the slide
        // animation does not restart.
        if (selected == selectedMode) {
            return@launchJob
        }

        selectedMode = selected
        // Leaving selection mode empties the selection and tells the listener, so anything showing
        // the selected count sees it drop to zero.
        if (!selected) {
            selectedCollectionUuids.clear()
            onSelectedModeListener?.invoke()
        }

        // With itemCount 3 this gives {0, 1, 2}, so every row animates into the new mode; an empty
        // list stops here.
        val indexRange = 0..<itemCount
        if (indexRange.isEmpty()) {
            return@launchJob
        }

        val changeIndexes = indexRange.toSet()
        notifyItemsChanged(changeIndexes, PAYLOAD_SELECTED_MODE)
    }

    fun itemClickAction(collectionUuid: String, adapterPosition: Int, item: StoryComposite) = launchJob {
        // In selection mode a click flips the row's uuid in or out of the set instead of opening
        // the story.
        if (selectedMode) {
            val selected = selectedCollectionUuids.contains(collectionUuid)
            if (selected) {
                selectedCollectionUuids.remove(collectionUuid)
            } else {
                selectedCollectionUuids.add(collectionUuid)
            }

            onSelectedModeListener?.invoke()

            val changeIndexes = setOf(adapterPosition)
            notifyItemsChanged(changeIndexes, PAYLOAD_SELECTED_MODE)
        } else {
            val xstory = item.xstory

            // An unlocked collection is tracked and then opened; a locked one goes to the unlock
            // callback instead.
            if (!item.collection.isLocked) {
                ProfileNavigator.track(DimenUtils.copyConfig(trackInfo))
                onStoryClickListener?.invoke(item)
            } else {
                onUnlockedClickListener?.invoke(item)
            }

            // 更新新话标记
            if (xstory != null && xstory.cHasNewStory) {
                // The new-story flag is cleared on the item itself, then that row is fully rebound
                // so the marker disappears.
                xstory.cHasNewStory = false

                notifyItemsChanged(setOf(adapterPosition), null)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // This cast relies on onCreateViewHolder always returning a ReadLogPageViewHolder.
        holder as ReadLogPageViewHolder

        val viewHolderPresenter = holder.presenterLazy
        val translationLimit = holder.translationLimit
        val binding = holder.binding
        super.onBindViewHolder(holder, position, payloads)

        val item = getItem(position)
        val collectionUuid = item.collection.uuid

        // No payloads means a fresh or recycled bind, so position and check state are set directly
        // without animation.
        if (payloads.isEmpty()) {
            val tracker = DimenUtils.copyConfig(trackInfo)
            val selected = selectedCollectionUuids.contains(collectionUuid)
            viewHolderPresenter.value.bind(item)
            val presenter = viewHolderPresenter.value
            tracker.putCollectionStory(item.collection, item.story, holder.bindingAdapterPosition)
            val exposureView = presenter.binding.trackEventView
            exposureView.bindViewAndCallback(ProfileNavigator, exposureView, tracker)

            // Cancelling first keeps a slide animation left over from this holder's previous row
            // from overwriting the translationX set below.
            binding.storyLayout.root.animate().cancel()
            if (selectedMode) {
                binding.storyLayout.root.translationX = translationLimit
                binding.checkView.visibility = View.VISIBLE
                binding.checkView.isActivated = selected
            } else {
                binding.storyLayout.root.translationX = 0f
                binding.checkView.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                // The click reads bindingAdapterPosition when it happens, not the position
                // captured at bind time, so it targets the row's current index.
                itemClickAction(collectionUuid, holder.bindingAdapterPosition, item)
            }
            holder.itemView.setOnLongClickListener {
                onItemSelectListener?.invoke(item)
                // Returning true consumes the long press, so the normal click does not also fire.
                true
            }
        } else if (payloads.firstOrNull() == PAYLOAD_SELECTED_MODE) {
            val selected = selectedCollectionUuids.contains(collectionUuid)
            if (selectedMode) {
                binding.storyLayout.root.animate().translationX(translationLimit).setDuration(300L).start()
                binding.checkView.visibility = View.VISIBLE
                binding.checkView.isActivated = selected
            } else {
                binding.storyLayout.root.animate().translationX(0f).setDuration(300L).start()
                binding.checkView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReadLogPageViewHolder.create(parent)
    }

    /**
     * Row binding is done in the payload overload above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    companion object {
        /**
         * This value tells selection-mode updates apart from null-payload full rebinds in
         * onBindViewHolder.
         */
        private const val PAYLOAD_SELECTED_MODE = 11
        const val INITIAL_POSITION = 0
    }
}
