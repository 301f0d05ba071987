/*
 * A paged diff adapter that lists co-writers and passes each tapped row's user profile to
 * itemClickListener. checkUserUpdate scans the current items on a worker dispatcher for entries
 * whose user appears changed in the given map. It then sends a change with a null payload for
 * exactly those positions.
 */
package com.velvoto.crucio.ui.story.dialog.cooperation

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import app.ugc.model.CoWriterItem
import app.user.UserProfile
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class CollectionCoWritersAdapter : PageRecyclerDiffAdapter3<CoWriterItem, CollectionCoWritersViewHolder>() {
    private val config = ConcatAdapter.Config.DEFAULT
    var itemClickListener: ((UserProfile) -> Unit)? = null

    override fun onBindViewHolder(holder: CollectionCoWritersViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The item is captured at bind time, but the listener is read at click time, so it can
            // be set after binding.
            itemClickListener?.invoke(item.user)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionCoWritersViewHolder {
        return CollectionCoWritersViewHolder.create(parent)
    }

    override fun createConcatConfig(): ConcatAdapter.Config = config

    /**
     * For example, if items 1 and 3 report an updated user, the set is {1, 3} and only those rows
     * are rebound.
     */
    fun checkUserUpdate(users: Map<String, UserProfile>): Job = launchBlock {
        val position = withContext(getWorkerDispatcher()) {
            val posSet = mutableSetOf<Int>()
            items.forEachIndexed { index, item ->
                if (item.isUserUpdated(users)) {
                    posSet.add(index)
                }
            }
            posSet
        }
        // This runs back on the launching context after withContext returns the positions.
        differ.changePayloads(position, null)
    }
}
