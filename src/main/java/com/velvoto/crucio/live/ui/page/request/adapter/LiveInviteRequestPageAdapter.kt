/*
 * Paged, diffing RecyclerView adapter for live invite requests. Each row is built by
 * LiveInviteRequestPageViewHolder with the adapter's isHost flag and bound with its position and
 * the shared RequestCallback. removeRequest drops entries off the main path and submits the
 * trimmed list.
 */
package com.velvoto.crucio.live.ui.page.request.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import nb.LiveRequest
import sb.LiveRequestItem
import unnamed.User

class LiveInviteRequestPageAdapter(
    private val isHost: Boolean,
    private val callback: RequestCallback
) : PageRecyclerDiffAdapter3<LiveRequestItem, LiveInviteRequestPageViewHolder>() {
    private val config = ConcatAdapter.Config.DEFAULT

    /**
     * Filters on diffDispatcher and then submits inside the launched Job; every item whose request
     * uuid matches is removed, and an unknown uuid removes nothing.
     */
    fun removeRequest(liveRequestUuid: String): Job = launchJob {
        submitList(withContext(diffDispatcher) {
            items().apply {
                val iterator = iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().request.uuid == liveRequestUuid) {
                        iterator.remove()
                    }
                }
            }
        })
    }

    /**
     * Returns the shared DEFAULT ConcatAdapter configuration.
     */
    override fun createConcatConfig(): ConcatAdapter.Config = config

    override fun onBindViewHolder(holder: LiveInviteRequestPageViewHolder, position: Int) {
        holder.bind(getItem(position), position, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveInviteRequestPageViewHolder {
        return LiveInviteRequestPageViewHolder.create(parent, isHost)
    }

    interface RequestCallback {
        val userClickListener: (User) -> Unit
        val requestClickListener: (LiveRequest) -> Unit
    }
}
