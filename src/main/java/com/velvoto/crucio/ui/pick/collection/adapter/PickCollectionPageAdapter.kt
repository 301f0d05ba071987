/*
 * Shows the leaderboard entries below the top three as a paged, diffed RecyclerView list, with
 * each row bound by PickCollectionPageViewHolder and sharing one click callback. checkUserUpdate
 * lets profile changes reach rows already on screen: it checks the current list on the diff
 * dispatcher, then hands the changed positions to the differ inside the coroutine it launched.
 */
package com.velvoto.crucio.ui.pick.collection.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import leaderboard.LeaderboardItem
import app.user.UserProfile

/**
 * 选集界面：榜单列表显示的Adapter
 */
class PickCollectionPageAdapter(
    private val callback: UserClickCallback
) : PageRecyclerDiffAdapter3<LeaderboardItem, PickCollectionPageViewHolder>() {

    /**
     * 在后台找出用户信息有变化的条目位置，并刷新这些条目
     */
    fun checkUserUpdate(users: Map<String, UserProfile>): Job {
        // The returned Job lets the caller cancel a check that is still running, for example when
        // a newer user map arrives.
        return launch {
            val payloads = withContext(diffDispatcher) {
                // updateUser runs on every item, so every item is checked. A LinkedHashSet keeps
                // the indices in ascending order with no duplicates. For example, if items 1 and 4
                // match, the set is {1, 4}.
                currentList.withIndex().mapNotNullTo(LinkedHashSet()) {
                    if (it.value.updateUser(users)) {
                        it.index
                    } else {
                        null
                    }
                }
            }
            // The changed indices are passed with a null payload, so the differ is given no extra
            // data for these rows.
            differ.changePayload(payloads, null)
        }
    }

    override fun onBindViewHolder(holder: PickCollectionPageViewHolder, position: Int) {
        // The position is passed along because the holder turns it into the displayed rank.
        holder.bind(getItem(position), position, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickCollectionPageViewHolder {
        return PickCollectionPageViewHolder.create(parent)
    }

    override val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    /**
     * The listener is fetched when a click happens, not when the row is bound, so a subclass may
     * return a different listener over time.
     */
    abstract class UserClickCallback {
        abstract fun getClickListener(): (UserProfile) -> Unit
    }
}
