/*
 * Feeds a horizontal row of fixed-width story cards and binds them only through the payload
 * overload. checkUserUpdate compares the cards with a map of user profiles on an IO thread. It
 * then notifies the changed positions on the calling context.
 */
package com.velvoto.crucio.ui.index.adapter.storycard

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ItemModel
import unnamed.UserBean as UserProfile

class IndexModuleStoryCardAdapter(private val itemWidth: Int) :
    PageRecyclerAdapter3<ItemModel, IndexModuleStoryCardChildViewHolder>() {
    var clickCallback: ClickCallback? = null
    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }

    suspend fun checkUserUpdate(users: Map<String, UserProfile>) {
        // A copy of items is scanned off the main thread, so later changes to items do not affect the scan.
        val snapshot = items.toList()
        // Once withContext returns, execution goes back to the caller's dispatcher, so
        // notifyItemChanged runs there; the caller must therefore be on the main thread.
        val updateIndex = withContext(Dispatchers.IO) {
            mutableSetOf<Int>().apply {
                snapshot.forEachIndexed { index, itemModel ->
                    val item = itemModel as ItemModel.StoryCardModel
                    if (item.isUserChanged(users)) {
                        add(index)
                    }
                }
            }
        }
        if (updateIndex.isNotEmpty()) {
            updateIndex.forEach {
                // A position is skipped if a different object sits there now, so a scan that went
                // stale never refreshes an unrelated card.
                if (items.getOrNull(it) === snapshot[it]) {
                    notifyItemChanged(it, 3)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexModuleStoryCardChildViewHolder {
        return IndexModuleStoryCardChildViewHolder.create(parent, itemWidth)
    }

    /**
     * RecyclerView calls the payload overload below, and it now never delegates here, so full
     * binds also go through that overload with an empty payload list.
     */
    override fun onBindViewHolder(holder: IndexModuleStoryCardChildViewHolder, position: Int) {
        // only support bind by payloads
    }

    override fun onBindViewHolder(holder: IndexModuleStoryCardChildViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val storyCard = items[position] as ItemModel.StoryCardModel
        // Each card gets its own copy of the adapter's tracking data.
        holder.bind(storyCard, getTrackData().copyTrackData(), clickCallback)
    }

    companion object {
        private val config = ConcatAdapter.Config.DEFAULT
    }
}
