/*
 * Shows a diffed, paged list of story composites, building each row with SelfProductPageViewHolder
 * and passing taps and long-press menu entries to listeners that the owner sets. checkUserUpdate
 * applies a map of user beans to the current list and refreshes only the rows whose authors
 * changed. The long-press stick menu is wired only when isSupportStick is true.
 */
package com.velvoto.crucio.ui.storylist.product.self.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.MenuItemInfo as NamedEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.ItemActionMenu
import unnamed.StoryComposite
import unnamed.UserBean

class SelfProductPageAdapter(val isSupportStick: Boolean = false) : PageRecyclerDiffAdapter3<StoryComposite, SelfProductPageViewHolder>() {
    var itemClickListener: ((StoryComposite) -> Unit)? = null
    var eventListener: ((List<NamedEvent>) -> Unit)? = null

    fun checkUserUpdate(users: Map<String, UserBean>): Job = launchJob {
        // Positions whose stories changed under replaceAuthors are gathered on dispatcher, off the
        // main thread; only those positions are passed to changePayload.
        differ.changePayload(withContext(dispatcher) {
            // Positions of the items whose users were updated
            val positions = mutableSetOf<Int>()
            for ((index, storyComposite) in currentList.withIndex()) {
                // replaceAuthors returning true marks the row as changed; rows it leaves alone are
                // not refreshed.
                if (storyComposite.replaceAuthors(users)) {
                    positions.add(index)
                }
            }
            positions
        }, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelfProductPageViewHolder {
        return SelfProductPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(viewHolder: SelfProductPageViewHolder, position: Int) {
        val storyComposite = getItem(position)

        // The holder gets copyTrackData() of the adapter's track data and fills it with this row's
        // collection and position.
        viewHolder.bind(storyComposite, getTrackData().copyTrackData(), isSupportStick)
        // The listener is copied onto the holder at bind time, so a new itemClickListener reaches
        // only rows bound after it is set.
        viewHolder.clickListener = itemClickListener

        if (isSupportStick) {
            viewHolder.itemView.setOnLongClickListener {
                val events = arrayListOf<NamedEvent>().apply {
                    // The menu entry passes the opposite of the current isSticky, so a pinned item
                    // offers unpinning and an unpinned one offers pinning.
                    ItemActionMenu.stickAction(storyComposite.collection.uuid, !storyComposite.isSticky).apply(::add)
                }
                eventListener?.invoke(events)
                // Returning true consumes the long press, so no click follows it.
                return@setOnLongClickListener true
            }
        } else {
            // Clearing the listener leaves the row with no long-press action when sticking is not
            // supported.
            viewHolder.itemView.setOnLongClickListener(null)
        }
    }

    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
}
