/*
 * Shows a paged list of recommended users, one row per user, and passes row taps to an optional
 * callback. onCreateViewHolder builds rows through ShareRecommendPageViewHolder.create and
 * onBindViewHolder fills them. checkUserUpdate swaps fresher User objects into existing positions
 * without rebuilding the list.
 */
package com.velvoto.crucio.ui.share.message.search.recommend.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.User

class ShareRecommendPageAdapter : PageRecyclerDiffAdapter3<User, ShareRecommendPageViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    var itemClickListener: ((User) -> Unit)? = null

    // Replaces every listed user that has a newer entry in [users], keyed by its position
    fun checkUserUpdate(users: Map<String, User>): Job {
        return launch {
            differ.updateItems(
                withContext(dispatcher) {
                    SparseArray<User>().apply {
                        // Built on dispatcher; users whose uuid is not in the map are skipped, so
                        // with list [a, b, c] and only b's uuid present the array holds just {1 →
                        // new b}.
                        currentList.forEachIndexed { index, user ->
                            put(index, users[user.uuid] ?: return@forEachIndexed)
                        }
                    }
                },
                null
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ShareRecommendPageViewHolder {
        return ShareRecommendPageViewHolder.create(viewGroup)
    }

    override fun onBindViewHolder(holder: ShareRecommendPageViewHolder, position: Int) {
        val user = getItem(position)
        holder.bindUser(user)
        // itemClickListener is read at tap time, so setting it after binding still takes effect.
        holder.itemView.setOnClickListener { itemClickListener?.invoke(user) }
    }

    /**
     * Hands back the same DEFAULT config on every call.
     */
    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig
}
