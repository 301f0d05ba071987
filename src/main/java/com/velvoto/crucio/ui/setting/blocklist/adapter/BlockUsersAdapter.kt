/*
 * Shows blocked users in a paged, diffed list and reports taps on a row or its action button
 * through two optional callbacks. Rows are drawn by BlockUsersViewHolder, while checkUserUpdate
 * applies profile changes from outside by dropping users who are no longer blocked, replacing the
 * rest and resubmitting the list.
 */
package com.velvoto.crucio.ui.setting.blocklist.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.user.UserProfile

class BlockUsersAdapter : PageRecyclerDiffAdapter3<UserProfile, BlockUsersViewHolder>() {
    private var unblockListener: ((UserProfile) -> Unit)? = null
    private var itemClickListener: ((UserProfile) -> Unit)? = null
    private val concatConfig = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    /**
     * Work runs on diffDispatcher inside the returned job, so callers can cancel it or wait for it
     * to finish.
     */
    fun checkUserUpdate(users: Map<String, UserProfile>): Job = launchJob {
        withContext(diffDispatcher) {
            val currentList = currentList
            val iterator = currentList.listIterator()
            var hasUpdate = false

            while (iterator.hasNext()) {
                val user = iterator.next()
                // Users missing from the map stay as they are and do not count as an update.
                val updatedUser = users[user.uuid] ?: continue
                if (!updatedUser.blocked) {
                    // 用户已被取消拉黑
                    iterator.remove()
                } else {
                    iterator.set(updatedUser)
                }
                hasUpdate = true
            }

            // The list is resubmitted only when at least one entry was removed or replaced, so a
            // map with no matching users triggers no diff.
            if (hasUpdate) {
                differ.submitList(currentList)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockUsersViewHolder {
        return BlockUsersViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: BlockUsersViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The lambdas read the listener fields at click time, so a listener set after binding
        // still fires, and a null listener makes the click do nothing.
        holder.binding.actionButton.setOnClickListener {
            unblockListener?.invoke(item)
        }
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    fun setUnblockListener(unblockListener: ((UserProfile) -> Unit)?) {
        this.unblockListener = unblockListener
    }

    fun setItemClickListener(itemClickListener: ((UserProfile) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }
}
