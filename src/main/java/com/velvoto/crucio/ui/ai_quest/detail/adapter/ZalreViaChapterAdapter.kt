/*
 * Shows a list of StoryComposite items and highlights the one whose story uuid equals
 * currentStoryUuid. Binding is done in the payload overload of onBindViewHolder, which passes the
 * highlight flag to the view holder and sets up the click. updateCurrentStory changes the uuid and
 * then asks for rebinds of the old and new rows.
 */
package com.velvoto.crucio.ui.ai_quest.detail.adapter

import android.view.ViewGroup
import eb.StoryComposite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.StoryComposite

class ZalreViaChapterAdapter : SimpleDiffAdapter<StoryComposite, ZalreViaChapterViewHolder>() {
    private var itemClickListener: ((StoryComposite) -> Unit)? = null
    // The currently opened story (highlighted in the list)
    private var currentStoryUuid: String? = null

    override fun onBindViewHolder(holder: ZalreViaChapterViewHolder, position: Int) {
        // No-op: payload version in use
    }

    override fun onBindViewHolder(holder: ZalreViaChapterViewHolder, position: Int, payloads: List<Any>) {
        val item = getItem(position)
        // The highlight is worked out from currentStoryUuid on every bind and payloads are
        // ignored, so any rebind refreshes it.
        val isActivated = item.story.uuid == currentStoryUuid
        holder.bind(item, isActivated)

        // The listener is read when the row is clicked, so a listener set after binding still gets
        // clicks.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZalreViaChapterViewHolder {
        return ZalreViaChapterViewHolder.create(parent)
    }

    fun setItemClickListener(listener: ((StoryComposite) -> Unit)?) {
        this.itemClickListener = listener
    }

    /**
     * Update the highlight to point at a new currentStoryUuid. We diff-update
     * both the old and new positions so the RecyclerView rebinds those
     * ViewHolders and picks up the new activated state.
     */
    fun updateCurrentStory(storyUuid: String): Job = submit {
        // This check runs outside the mutex, so an unchanged uuid skips the lock and any notify.
        if (storyUuid == currentStoryUuid) {
            return@submit
        }

        mutex.withLock {
            // The previous uuid is kept so that its row can be rebound without the highlight.
            val lastStoryUuid = currentStoryUuid
            currentStoryUuid = storyUuid

            val list = this.itemList
            // With no items, the new uuid is still stored, so it takes effect when items are later
            // bound.
            if (list.isEmpty()) {
                return@withLock
            }
            val sets = withContext(Dispatchers.IO) {
                // A set means that equal positions are notified only once. For example, old at 2
                // and new at 5 gives {2, 5}.
                val payloads = mutableSetOf<Int>()
                // A null or empty previous uuid, as on the first call, adds no position.
                if (lastStoryUuid != null && lastStoryUuid.isNotEmpty()) {
                    val position = list.indexOfFirst { it.story.uuid == lastStoryUuid }
                    if (position != -1) {
                        payloads.add(position)
                    }
                }
                val position = list.indexOfFirst { it.story.uuid == storyUuid }
                if (position != -1) {
                    payloads.add(position)
                }
                payloads
            }

            // Only the positions that were found are notified. A uuid that is not in the list adds
            // nothing.
            notifyItemsChanged(sets, 11)
        }
    }
}
