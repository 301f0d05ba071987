/*
 * Shows a list of moment composites in a RecyclerView and picks each row's layout from the
 * moment's availability and its type string. Each public update method (new moment, deletions,
 * user changes, likes) runs inside launchTask and returns its Job. Where a method scans the list,
 * it does so inside withContext(dispatcher) and applies the result to the differ or adapter
 * afterwards. The attached RecyclerView is held only between onAttachedToRecyclerView and
 * onDetachedFromRecyclerView, so scroll calls do nothing outside that window. Rows are bound only
 * in the payload overload of onBindViewHolder.
 */
package com.velvoto.crucio.feature.tag.moment.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import app.feed2.MomentComposite
import unnamed.MomentLikeBean
import unnamed.AlneDexCallback
import unnamed.AlneDexConfig
import unnamed.UserBean

class AlneDexPageAdapter(
    private val config: AlneDexConfig,
    private val callback: AlneDexCallback
) : PageRecyclerDiffAdapter3<MomentComposite, RecyclerView.ViewHolder>() {
    /**
     * Built once per adapter and handed out by getConcatConfig, so every caller gets the same
     * config instance.
     */
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.createConcatConfig()
    private var recyclerView: RecyclerView? = null

    /**
     * Inserts at index 0, then scrolls to the top with zero offset so the new moment is visible;
     * the scroll is skipped when the adapter is detached or the layout manager is not a
     * LinearLayoutManager.
     */
    fun addNewMoment(momentComposite: MomentComposite): Job {
        return launchTask {
            differ.insertItem(momentComposite, 0)
            (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        }
    }

    fun checkDelete(deletedUuids: Set<String>): Job {
        return launchTask {
            // Both an empty set and a page load in progress end the task with no change; deletions
            // that arrive during a load are not queued by this method.
            if (deletedUuids.isEmpty() || isLoading) {
                return@launchTask
            }

            val list = withContext(dispatcher) {
                // Filters a copy rather than the live list, for example a copy [a, b, c] with
                // deleted {b} becomes [a, c], which is submitted below.
                copyCurrentList().also {
                    it.iterator().also { iterator ->
                        while (iterator.hasNext()) {
                            val data = iterator.next()
                            if (deletedUuids.contains(data.moment.uuid)) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }

            submitList(list)
        }
    }

    fun checkUserUpdate(users: Map<String, UserBean>): Job {
        return launchTask {
            val positions = withContext(dispatcher) {
                val set = mutableSetOf<Int>()
                // Collects the index of every composite whose updateUsers returned true, for
                // example {0, 2}, and passes those positions with a null payload.
                currentList.withIndex().forEach { (index, composite) ->
                    if (composite.updateUsers(users)) {
                        set.add(index)
                    }
                }
                set
            }

            differ.notifyPositionsChanged(positions, null)
        }
    }

    fun notifyMomentLike(momentUuid: String, likeBean: MomentLikeBean): Job {
        return launchTask {
            val positions = withContext(dispatcher) {
                // Stops at the first uuid match, changing its like state in place and returning
                // that one index; any later item with the same uuid is left unchanged.
                currentList.forEachIndexed { index, data ->
                    if (momentUuid == data.moment.uuid) {
                        data.moment.isLiked = likeBean.isLiked
                        data.moment.likeCount = likeBean.count
                        return@withContext setOf(index)
                    }
                }
                emptySet<Int>()
            }

            if (positions.isNotEmpty()) {
                // Payload 1 is non-empty, so the rebind takes the bindPayloads branch below rather
                // than a full bindMoment.
                notifyItemsChanged(positions, 1)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val composite = getItem(position)
        // Layout ids serve as view types; an unavailable moment or an unknown type string falls to
        // item_unsupported, which onCreateViewHolder maps to UnsupportedViewHolder.
        return if (composite.moment.isAvailable) {
            when (composite.moment.type) {
                "new_moment" -> R.layout.item_tag_moment_new_moment
                "multiple_lucky_board" -> R.layout.item_tag_moment_ad_gm
                else -> R.layout.item_unsupported
            }
        } else {
            R.layout.item_unsupported
        }
    }

    override fun getConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // part in onBindViewHolder(holder, position, payloads);
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        when (holder.itemViewType) {
            R.layout.item_tag_moment_new_moment -> {
                val composite = getItem(position)
                // With no payloads the row gets a full bind, and the text-state listener is set
                // again on each full bind.
                if (payloads.isEmpty()) {
                    val viewHolder = holder as AlneDexNewMomentViewHolder
                    viewHolder.bindMoment(composite, callback)
                    // The listener reads the holder's current position when it fires, so items
                    // inserted or removed above without a rebind do not leave it stale.
                    viewHolder.setOnTextStateChangedListener { _, isAtTop ->
                        val currentPosition = viewHolder.absoluteAdapterPosition
                        // Scrolls only when the text reports it is not at the top and the holder
                        // still has a valid position.
                        if (!isAtTop && currentPosition != RecyclerView.NO_POSITION) {
                            recyclerView?.layoutManager?.scrollToPosition(currentPosition)
                        }
                    }
                } else {
                    (holder as AlneDexNewMomentViewHolder).bindPayloads(composite, payloads, callback.bindState())
                }
            }
            R.layout.item_tag_moment_ad_gm -> {
                val composite = getItem(position)
                (holder as AlneDexAdGMViewHolder).bindAd(composite.adBean) {
                    removeItem(composite)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_tag_moment_new_moment -> AlneDexNewMomentViewHolder.create(viewGroup, config)
            R.layout.item_tag_moment_ad_gm -> AlneDexAdGMViewHolder.create(viewGroup)
            else -> UnsupportedViewHolder.create(viewGroup)
        }
    }
}
