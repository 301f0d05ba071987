/*
 * Shows blocked users as recycled rows and keeps them in step with later user changes. Each row
 * binds the avatar, name, badges and an optional signature, and wires both the unblock button and
 * the row itself to BlockUsersClickListener, with codes 0 and 1. checkUserUpdate edits the current
 * list on dispatcher. It drops users who are no longer blocked and refreshes the rest.
 */
package com.velvoto.crucio.feature.setting.blocklist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemBlockUsersBinding
import com.velvoto.crucio.feature.setting.blocklist.BlockUsersAction
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.BlockUsersClickListener
import unnamed.CommonUtils2
import li.etc.paging.pageloader3.adapter.LoadStateAdapter
import unnamed.SpannableTextBuilder
import unnamed.UserBean

/**
 * 屏蔽用户
 */
class BlockUsersAdapter : PageRecyclerDiffAdapter3<UserBean, RecyclerView.ViewHolder>() {
    /**
     * The same default config is returned on every call rather than built anew.
     */
    private val concatConfig = ConcatAdapter.Config.DEFAULT
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    var callback: BlockUsersAction? = null
    var footerAdapter: LoadStateAdapter<*>? = null

    /** Item click (opens the profile): the fragment sets DispatchingLambda(fragment, 20). */
    var itemClickCallback: ((Any?) -> Any?)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemBlockUsersBinding.inflate(inflater, parent)
        return BlockUsersViewHolder(binding)
    }

    /**
     * Only users whose uuid appears in userMap are touched, and every other row stays as it is.
     * For example, list [a, b, c] with userMap {b: unblocked, c: blocked} becomes [a, c'], where
     * c' is the new bean.
     */
    fun checkUserUpdate(userMap: Map<String, UserBean>): Job = launch {
        withContext(dispatcher) {
            val currentList = this@BlockUsersAdapter.currentList
            // A list iterator lets items be replaced or removed in place during a single pass,
            // which needs the list to be mutable.
            val removeIterator = currentList.listIterator()
            var hasChanged = false
            while (removeIterator.hasNext()) {
                val newUser = userMap[removeIterator.next().uuid]
                if (newUser != null) {
                    if (newUser.isBlocked) {
                        removeIterator.set(newUser)
                    } else {
                        removeIterator.remove()
                    }
                    hasChanged = true
                }
            }

            // Skipping submission when nothing matched avoids a needless diff.
            if (hasChanged) {
                store.submitList(currentList)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BlockUsersViewHolder
        val item = getItem(position)
        val binding = viewHolder.binding

        // 头像
        binding.avatarWidgetView.setAvatar(viewHolder.avatarSize, item.avatarWidgetUuid, item.avatarUuid)

        // 用户名
        binding.nameView.text = SpannableTextBuilder.buildCommentText(item)
        binding.badgeListView.setBadgesFromInfo(item, false)

        // 简介
        val sign = item.signature
        // Both branches are needed because a recycled holder may still show the previous row's
        // signature or hidden state.
        if (!sign.isNullOrEmpty()) {
            CommonUtils2.setVisibleText(binding.signView, View.VISIBLE, sign)
        } else {
            binding.signView.isGone = true
        }

        // 解除屏蔽
        binding.unblockButton.setOnClickListener(BlockUsersClickListener(this, item, 0))

        // 点击
        viewHolder.itemView.setOnClickListener(BlockUsersClickListener(this, item, 1))
    }

    companion object {
        const val INITIAL_INDEX2 = 0
    }
}
