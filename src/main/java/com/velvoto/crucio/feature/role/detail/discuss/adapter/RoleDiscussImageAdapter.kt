/*
 * Shows a paged, diff-driven list of discussion image items, each bound through
 * DiscussFanImageViewHolder. An empty payload triggers a full bind, and a payload of 1 rebinds
 * only the like state. Three suspend methods change the list. addNewDiscuss inserts at the top and
 * scrolls there. checkDelete filters out deleted uuids on the background dispatcher and resubmits
 * the list. updateLike edits matching items in place and notifies their positions with payload 1.
 */
package com.velvoto.crucio.feature.role.detail.discuss.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.databinding.ItemDiscussFanImageBinding
import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussFanImageViewHolder
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.withContext
import unnamed.ActionCallback3
import unnamed.DiscussComposite
import unnamed.RoleDiscussImageResource

class RoleDiscussImageAdapter(
    val showRoleLayout: Boolean,
    private val resource: RoleDiscussImageResource,
) : PageRecyclerDiffAdapter3<DiscussComposite, DiscussFanImageViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView and null before that, so addNewDiscuss scrolls only after
     * attach and only for a StaggeredGridLayoutManager.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    override val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscussFanImageViewHolder {
        return DiscussFanImageViewHolder(ItemDiscussFanImageBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    /**
     * Does nothing; all binding is done in the payloads overload below.
     */
    override fun onBindViewHolder(holder: DiscussFanImageViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: DiscussFanImageViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)

        // Any other payload, such as one whose first element is not 1, leaves the holder
        // unchanged.
        when {
            payloads.isEmpty() -> {
                holder.bind(item, showRoleLayout, resource, null)
            }

            // payload 1: only the like state changed
            payloads.firstOrNull() == 1 -> {
                holder.bindLike(item.discuss, true, null)
            }
        }
    }

    suspend fun addNewDiscuss(discussComposite: DiscussComposite) {
        diffHelper().insertItem(discussComposite, 0)
        // 滚动到顶部
        (layoutManager as? StaggeredGridLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    suspend fun checkDelete(deletedUuids: Set<String>) {
        // Returns early so no copy or resubmit happens when there is nothing to remove.
        if (deletedUuids.isEmpty() || isEmpty()) return
        val newList = withContext(backgroundDispatcher) {
            // Works on a copy. Every item whose uuid is in the set is dropped, including repeated
            // ones.
            val list = currentListCopy()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (deletedUuids.contains(iterator.next().discuss.uuid)) {
                    iterator.remove()
                }
            }
            list
        }
        submitList(newList)
    }

    suspend fun updateLike(discussUuid: String, likeBean: ActionCallback3) {
        val set = withContext(backgroundDispatcher) {
            val currentList = currentList()

            // Collects every matching index, so items at 2 and 5 with the same uuid give {2, 5}.
            // Each is then notified with payload 1 and reaches the bindLike branch.
            val index = mutableListOf<Int>()
            currentList.forEachIndexed { i, discussComposite ->
                val discuss = discussComposite.discuss
                if (discuss.uuid == discussUuid) {
                    discuss.liked = likeBean.liked
                    discuss.likeCount = likeBean.likeCount
                    index.add(i)
                }
            }
            index.toSet()
        }
        if (set.isNotEmpty()) {
            notifyPositionsChanged(set, 1)
        }
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
