/*
 * Shows paged leaderboard rows after the top three, each with a rank, avatar, name and boost
 * count. Rows are painted with a shared background colour, and a change to that colour rebinds
 * every row. checkUserUpdate swaps newer cached users into the loaded items off the main thread,
 * then hands the touched positions to the store as a payload change. A row tap goes to
 * clickHandler when one is set, and otherwise to the uuid listener.
 */
package com.velvoto.crucio.feature.role.rank.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemRoleUserLeaderBoardRankPageBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.ActionDispatcher
import unnamed.ClickDispatcher2
import unnamed.RoleUserLeaderBoard
import unnamed.User
import unnamed.NumberFormatter

class RoleUserLeaderBoardRankAdapter() : PageRecyclerDiffAdapter3<RoleUserLeaderBoard, RecyclerView.ViewHolder>() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Takes precedence over the uuid listener: when non-null, rows keep the ClickDispatcher2
     * listener.
     */
    var clickHandler: ActionDispatcher? = null

    /** A row click given as a function of the tapped user's uuid; used where no [clickHandler] is set. */
    private var itemClickListener: ((uuid: String) -> Unit)? = null

    fun setItemClickListener(listener: (uuid: String) -> Unit) {
        itemClickListener = listener
    }

    /** The page's background colour (the role image's muted average hue); every row is drawn on it. */
    @SuppressLint("NotifyDataSetChanged")
    var backgroundColor: Int? = null
        set(value) {
            // The equality check avoids a full rebind when the same colour is set again.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * Returns the launched job; the payload change runs only after the worker pass has finished
     * mutating the items.
     */
    fun checkUserUpdate(users: Map<String, User>): Job = launch {
        store.changePayload(checkUserRefreshPayloads(users), null)
    }

    /**
     * Items are changed in place, so bound rows show the old user until their positions are
     * rebound. For example, if rows hold users a, b, c and the map has b and c, both are replaced
     * and {1, 2} is returned in ascending order.
     */
    private suspend fun checkUserRefreshPayloads(cachedUserMap: Map<String, User>): Set<Int> = withContext(workerDispatcher2) {
        val result = LinkedHashSet<Int>()

        getData().forEachIndexed { index, value ->
            val leaderBoard = value
            val newUser = cachedUserMap[leaderBoard.user.uuid]

            if (newUser != null) {
                leaderBoard.user = newUser
                result.add(index)
            }
        }

        result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRoleUserLeaderBoardRankPageBinding.inflate(inflater, parent, false)
        return RoleUserLeaderBoardRankPageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RoleUserLeaderBoardRankPageViewHolder
        val data = getItem(position)
        val user = data.user
        val binding = holder.binding

        // The shown rank is the position plus four, so position 0 reads 4 and position 5 reads 9.
        binding.rankView.text = binding.root.context.getString(R.string.role_leader_board_ranking_format2, position + 3 + 1)
        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(holder.avatarSize, user.avatarUuid))
        binding.nameView.text = user.displayName()
        binding.countView.text = NumberFormatter.formatLargeNumber(data.boostValue, "#.##")
        // This dispatcher is always installed first; the lambda below replaces it only when no
        // handler is set and a listener exists.
        binding.root.setOnClickListener(ClickDispatcher2(clickHandler, user, 0))
        val listener = itemClickListener
        if (clickHandler == null && listener != null) {
            binding.root.setOnClickListener { listener(user.uuid) }
        }
        // When no colour is set, the row's existing background is left untouched.
        backgroundColor?.let { binding.root.setBackgroundColor(it) }
    }
}
