/*
 * Shows recommended users in a paged list adapter, building one view holder per item and passing a
 * tapped row's user uuid to userClickListener. checkUserUpdate refreshes rows from a map of users
 * keyed by string: it scans the current list on the diff dispatcher, lets each item apply the map,
 * and notifies only the positions whose item reported a change.
 */
package com.velvoto.crucio.feature.moment.recommend.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.CharacterBean
import unnamed.FeedRecommendModel

class FeedRecommendUserAdapter : PageRecyclerDiffAdapter3<FeedRecommendModel.UserItem, FeedRecommendUserViewHolder>() {
    var userClickListener: ((Any) -> Unit)? = null

    private val concatConfig = ConcatAdapter.Config.DEFAULT

    fun checkUserUpdate(users: Map<String, CharacterBean>): Job = launch {
        // Collect the positions of the items whose user changed, off the main thread
        val changed = withContext(diffDispatcher()) {
            // A LinkedHashSet keeps the indices in ascending scan order with no duplicates.
            val indices = LinkedHashSet<Int>()
            for ((index, value) in currentList().withIndex()) {
                // Every element of the current list is cast to UserItem, so any other item type
                // throws here.
                val item = value as FeedRecommendModel.UserItem
                if (item.updateUsers(users)) {
                    indices.add(index)
                }
            }
            indices
        }
        // Runs back in the launch context after the background scan; a null payload asks for a
        // full rebind of each changed row.
        differ().notifyItemsChanged(changed, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedRecommendUserViewHolder {
        return FeedRecommendUserViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: FeedRecommendUserViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, trackData())
        // The listener is set again on every bind and captures this item, so a recycled view
        // reports the user it currently shows.
        holder.itemView.setOnClickListener {
            userClickListener?.invoke(item.user().uuid())
        }
    }

    override fun concatAdapterConfig() = concatConfig
}
