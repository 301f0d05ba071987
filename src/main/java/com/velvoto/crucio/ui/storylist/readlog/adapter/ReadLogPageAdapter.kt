/*
 * A paged recycler adapter shows read-log stories and switches between normal browsing and a
 * multi-select mode. The selection state lives in selectedMode and selectedCollectionUuids. Row
 * clicks go through itemClickAction, which either toggles a collection in that set or calls the
 * locked or read listener. Row refreshes are posted through differ.changePayload: the
 * INDEX_UPDATE_SELECTED payload redraws only the selection state, while an empty payload list does
 * a full bind that also reattaches the click handlers.
 */
package com.velvoto.crucio.ui.storylist.readlog.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import app.analytics.TrackReporter
import analytics.copyTrackData
import unnamed.StoryComposite
import app.user.UserProfile
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import com.velvoto.crucio.feature.storylist.readlog.adapter.ReadLogPageViewHolder

class ReadLogPageAdapter : PageRecyclerDiffAdapter3<StoryComposite, ReadLogPageViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    override fun getConcatConfig(): ConcatAdapter.Config = concatConfig

    var selectedModeChangeListener: (() -> Unit)? = null
    var selectedMode: Boolean = false
        private set

    val selectedCollectionUuids: MutableSet<String> = mutableSetOf()

    /**
     * Asking for the mode already in effect returns early with no redraw. Leaving select mode
     * empties the selection and notifies the listener, and then every row is re-posted so its
     * selection state updates without a full rebind.
     */
    fun toggleSelectedMode(selectedMode: Boolean) = launchSuspend {
        if (selectedMode == this@ReadLogPageAdapter.selectedMode) {
            return@launchSuspend
        }

        this@ReadLogPageAdapter.selectedMode = selectedMode
        if (!this@ReadLogPageAdapter.selectedMode) {
            selectedCollectionUuids.clear()
            selectedModeChangeListener?.invoke()
        }

        (0 until itemCount).takeIf { it.isNotEmpty() }?.let {
            // For itemCount 3 this posts {0, 1, 2}. With no items, takeIf yields null and nothing
            // is posted.
            differ.changePayload(it.toSet(), INDEX_UPDATE_SELECTED)
        }
    }

    var longClickListener: ((StoryComposite) -> Unit)? = null

    var readClickListener: ((StoryComposite) -> Unit)? = null

    var lockedClickListener: ((StoryComposite) -> Unit)? = null

    /**
     * Collects the indexes of the current items whose hasUserUpdate returns true for the given
     * users, reading currentItems on mainDispatcher, and then re-posts those rows with a null
     * payload.
     */
    fun checkUserUpdate(users: Map<String, UserProfile>) = launchSuspend {
        val indexes = withContext(mainDispatcher) {
            currentItems.mapIndexedNotNullTo(mutableSetOf()) { i, item ->
                if ((item as StoryComposite).hasUserUpdate(users)) {
                    i
                } else {
                    null
                }
            }
        }
        differ.changePayload(indexes, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadLogPageViewHolder {
        return ReadLogPageViewHolder.create(parent)
    }

    /**
     * Left empty because all binding happens in the payload overload below.
     */
    override fun onBindViewHolder(holder: ReadLogPageViewHolder, position: Int) {

    }

    override fun onBindViewHolder(holder: ReadLogPageViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val composite = getItem(position) as StoryComposite
        val collectionUuid = composite.collection.uuid
        // A full bind passes the holder the mode, the row's selection flag and a copy of
        // trackData. The long click is consumed only outside select mode.
        if (payloads.isEmpty()) {
            val currentTrackData = trackData.copyTrackData()
            holder.bind(composite, selectedMode, selectedCollectionUuids.contains(collectionUuid), currentTrackData)
            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is read when the click happens, so it is the row's
                // position at that moment.
                itemClickAction(composite, collectionUuid!!, holder.bindingAdapterPosition)
            }
            holder.itemView.setOnLongClickListener {
                if (!selectedMode) {
                    longClickListener?.invoke(composite)
                    true
                } else {
                    false
                }
            }
        } else if (payloads.firstOrNull() == INDEX_UPDATE_SELECTED) {
            // Any payload other than INDEX_UPDATE_SELECTED gets no work here beyond the super
            // call.
            holder.updateSelectedState(selectedMode, selectedCollectionUuids.contains(collectionUuid))
        }
    }

    /**
     * Outside select mode, a pending hasNewStory flag is cleared after dispatch whether or not the
     * collection is locked, and the row is then redrawn.
     */
    private fun itemClickAction(
        storyComposite: StoryComposite,
        collectionUuid: String,
        position: Int
    ) = launchSuspend {
        if (selectedMode) {
            if (selectedCollectionUuids.contains(collectionUuid)) {
                selectedCollectionUuids.remove(collectionUuid)
            } else {
                selectedCollectionUuids.add(collectionUuid)
            }
            selectedModeChangeListener?.invoke()

            differ.changePayload(setOf(position), INDEX_UPDATE_SELECTED)
        } else {
            val xstory = storyComposite.xstory

            when {
                storyComposite.collection.isLocked() -> {
                    lockedClickListener?.invoke(storyComposite)
                }
                else -> {
                    // 上报点击事件
                    TrackReporter.reportClick(trackData.copyTrackData())

                    readClickListener?.invoke(storyComposite)
                }
            }

            if (xstory != null && xstory.hasNewStory) {
                xstory.hasNewStory = false
                differ.changePayload(setOf(position), null)
            }
        }
    }

    companion object {
        private const val INDEX_UPDATE_SELECTED = 11
    }
}
