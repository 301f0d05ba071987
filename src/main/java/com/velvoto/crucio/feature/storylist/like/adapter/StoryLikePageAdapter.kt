/*
 * Binds like-list dialog items to view holders and routes taps by lock state. A long press always
 * goes to longClickListener. A tap on a locked item goes to lockedClickListener only while
 * allowShow is true; otherwise it goes to clickListener. checkUserUpdate calls updateUsers on
 * every current item and collects the indices of items that report a change. It then tells the
 * page differ to refresh just those positions.
 */
package com.velvoto.crucio.feature.storylist.like.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.CharacterBean
import unnamed.DialogItem
import unnamed.bindOptionsOf

class StoryLikePageAdapter : PageRecyclerDiffAdapter3<DialogItem, StoryLikePageViewHolder>() {
    private val concatConfig = ConcatAdapter.Config.DEFAULT
    var clickListener: ((DialogItem) -> Unit)? = null
    var longClickListener: ((DialogItem) -> Unit)? = null
    var lockedClickListener: ((DialogItem) -> Unit)? = null
    /**
     * When false, locked items skip the locked branch and reach clickListener like unlocked ones.
     */
    var allowShow: Boolean = false

    override fun onBindViewHolder(holder: StoryLikePageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, bindOptionsOf(bindingState()))

        // Returning true consumes the long press, so the click listener does not also fire for it.
        holder.itemView.setOnLongClickListener {
            longClickListener?.invoke(item)
            true
        }

        holder.itemView.setOnClickListener {
            if (item.entity().isLocked() && allowShow) {
                lockedClickListener?.invoke(item)
            } else {
                clickListener?.invoke(item)
            }
        }
    }

    // Collects the positions of items affected by the user changes, then refreshes them.
    fun checkUserUpdate(users: Map<String, CharacterBean>): Job = launchJob {
        // The scan runs on workDispatcher(), and notifyItemsChanged receives the finished index
        // set only after withContext returns.
        pageDiffer().notifyItemsChanged(withContext(workDispatcher()) {
            // LinkedHashSet keeps indices in ascending scan order; with three items where only
            // item 2 changes, the set is {2}.
            LinkedHashSet<Int>().apply {
                currentItems().forEachIndexed { index, dialogItem ->
                    if (dialogItem.updateUsers(users)) {
                        add(index)
                    }
                }
            }
        }, null)
    }

    override fun concatAdapterConfig(): ConcatAdapter.Config = concatConfig
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryLikePageViewHolder = StoryLikePageViewHolder.create(parent)
}
