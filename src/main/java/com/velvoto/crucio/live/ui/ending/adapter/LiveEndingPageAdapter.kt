/*
 * Binds a paged list of LiveEndingItem rows and forwards a row click to the callback as that row's
 * user. checkUserUpdate scans the current items on diffDispatcher. It copies each item whose user
 * uuid appears in the given map and collects the copies by position. It then hands only those
 * positions to the differ.
 */
package com.velvoto.crucio.live.ui.ending.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import livemodel.LiveEndingItem
import unnamed.User

class LiveEndingPageAdapter(
    private val callBack: UserClickCallback
) : PageRecyclerDiffAdapter3<LiveEndingItem, LiveEndingPageViewHolder>() {

    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    // Applies updated users to the matching items and pushes only the changed positions to the differ
    fun checkUserUpdate(users: Map<String, User>): Job = launch {
        // Read once before the dispatcher switch, so the final updateItems call goes to this
        // instance.
        val differ = this.differ

        val updateLiveEndingItems = withContext(diffDispatcher) {
            SparseArray<LiveEndingItem>().apply {
                items.forEachIndexed { index, it ->
                    val userModel = users[it.user.uuid] ?: return@forEachIndexed
                    val updated = it.copy(user = userModel)
                    // Keyed by list position: a match at items[2] becomes put(2, copy), leaving
                    // other positions untouched.
                    put(index, updated)
                }
            }
        }
        differ.updateItems(updateLiveEndingItems, null)
    }

    override fun onBindViewHolder(holder: LiveEndingPageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
        // The listener is set again on every bind and captures this bind's item, so a recycled
        // view reports its current row.
        holder.itemView.setOnClickListener {
            onItemViewClick(it, item)
        }
    }

    private fun onItemViewClick(view: View, item: LiveEndingItem) {
        callBack.onUserClick(item.user)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveEndingPageViewHolder {
        return LiveEndingPageViewHolder.create(parent)
    }

    interface UserClickCallback {
        val onUserClick: (User) -> Unit
    }
}
