/*
 * Adapter for a paged, diffed list of liked stories. It binds each StoryItem to a holder along
 * with track data, and routes taps and long presses to callbacks set by the host. Taps on a locked
 * chapter go to a separate callback, but only when allowShow is on. checkUserUpdate lets the host
 * push changed user profiles: it finds the affected items on the worker dispatcher and then asks
 * the differ to rebind just those positions.
 */
package com.velvoto.crucio.ui.storylist.like.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.discuss.StoryItem
import tracking.copy
import app.user.UserProfile

class StoryLikePageAdapter : PageRecyclerDiffAdapter3<StoryItem, StoryLikePageViewHolder>() {

    private val config = ConcatAdapter.Config.DEFAULT

    /**
     * When this is false, taps on locked chapters fall through to onItemClick like any other item.
     */
    private var allowShow = false
    private var onItemClick: ((StoryItem) -> Unit)? = null
    private var onItemLongClick: ((StoryItem) -> Unit)? = null
    private var onLockedItemClick: ((StoryItem) -> Unit)? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }

    fun setAllowShow(allowShow: Boolean) {
        this.allowShow = allowShow
    }

    fun setOnItemClick(listener: ((StoryItem) -> Unit)?) {
        this.onItemClick = listener
    }

    fun setOnItemLongClick(listener: ((StoryItem) -> Unit)?) {
        this.onItemLongClick = listener
    }

    fun setOnLockedItemClick(listener: ((StoryItem) -> Unit)?) {
        this.onLockedItemClick = listener
    }

    // Collects the positions of items whose user data changed, then refreshes those positions.
    fun checkUserUpdate(users: Map<String, UserProfile>): Job {
        // Runs inside launchBlock and returns its Job, so the caller can cancel or await the
        // update.
        return launchBlock {
            withContext(getWorkerDispatcher()) {
                mutableSetOf<Int>().apply {
                    // Only items whose refreshReferences call reports a change are collected, and
                    // the set keeps each index once.
                    items.forEachIndexed { index, item ->
                        val change = item.refreshReferences(users)

                        if (change) {
                            add(index)
                        }
                    }
                }
            }.let {
                // This runs after withContext returns, back on launchBlock's context, and
                // refreshes the collected positions with a null payload.
                differ.changePayloads(it, null)
            }
        }
    }

    override fun onBindViewHolder(holder: StoryLikePageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, getTrackData().copy())
        // The listeners are set again on every bind, so each one captures the item now at this
        // position.
        holder.itemView.setOnLongClickListener { view ->
            handleLongClick(item, view)
        }
        holder.itemView.setOnClickListener { view ->
            handleClick(item, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryLikePageViewHolder {
        return StoryLikePageViewHolder.create(parent)
    }

    private fun handleLongClick(item: StoryItem, view: View): Boolean {
        onItemLongClick?.invoke(item)
        // Returning true consumes the long press even when no listener is set, so no click follows
        // it.
        return true
    }

    private fun handleClick(item: StoryItem, view: View) {
        if (item.chapter.isLocked() && allowShow) {
            onLockedItemClick?.invoke(item)
        } else {
            onItemClick?.invoke(item)
        }
    }
}
