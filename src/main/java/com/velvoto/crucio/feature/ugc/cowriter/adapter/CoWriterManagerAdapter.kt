/*
 * Binds a paged list of CoWriterComposite rows. Each row shows the user's avatar, styled name,
 * description and badges, plus a follow, exit or kick button chosen by comparing the signed-in
 * account, the row user and the item's authorUuid. Bulk updates run as coroutines: the scan or
 * copy happens on the worker dispatcher, and the result is then applied through notifyItemsChanged
 * or replaceData.
 */
package com.velvoto.crucio.feature.ugc.cowriter.adapter

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.withContext
import unnamed.CoWriterComposite
import unnamed.SpannableTextBuilder
import unnamed.UserBean

class CoWriterManagerAdapter(
    var callback: CoWriterManagerDialog.InternalAdapterClickListener? = null
) : PageRecyclerDiffAdapter3<CoWriterComposite, RecyclerView.ViewHolder>() {
    companion object {
        const val itemViewType = 0
    }

    private val config = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }

    /**
     * Swaps in the fresh user for each item whose user uuid is a key of users and notifies only
     * those positions. Items with no entry are skipped, so with three items where only the second
     * matches, the change set is {1}.
     */
    fun checkUserUpdate(users: Map<String, UserBean>) = launch {
        notifyItemsChanged(withContext(getWorkerDispatcher()) {
            val changeSet = mutableSetOf<Int>()

            for ((index, composite) in getData().withIndex()) {
                val coWriterComposite = composite
                val user = users[coWriterComposite.user.uuid] ?: continue
                coWriterComposite.user = user
                changeSet.add(index)
            }

            changeSet
        }, null)
    }

    /**
     * Works on a copy, so the shown list changes only through replaceData. Every item whose user
     * uuid matches is dropped, and an unmatched uuid leaves the content as it was.
     */
    fun remove(userUuid: String) = launch {
        val dataCopy = withContext(getWorkerDispatcher()) {
            toMutableData().apply {
                removeAll {
                    it.user.uuid == userUuid
                }
            }
        }

        replaceData(dataCopy)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CoWriterManagerViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds CoWriterManagerViewHolder.
        holder as CoWriterManagerViewHolder
        val composite = getItem(position)
        // The button listeners below capture this bind-time value, so a callback assigned later
        // reaches them only after the row is rebound.
        val callback = this.callback
        val user = composite.user
        val binding = holder.binding

        val avatarWidgetView = binding.avatarWidgetView
        val followButton = binding.followButton
        val exitButton = binding.exitButton

        avatarWidgetView.setAvatar(holder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)
        binding.nameView.text = SpannableTextBuilder.buildStyledTextWithDefault(user)

        val descView = binding.descView
        val remark = user.remark
        // The author's own row always gets the initiator label; other rows show the description
        // only when remark is non-empty.
        if (user.uuid == composite.authorUuid) {
            descView.isVisible = true
            descView.text = holder.itemView.context.getString(R.string.cooperation_initiator)
        } else if (remark.isNullOrEmpty()) {
            descView.isGone = true
        } else {
            descView.isVisible = true
            descView.text = holder.itemView.context.getString(R.string.user_real_name_format, user.name)
        }

        binding.badgeListView.setBadgesFromInfo(user, false)

        // 判断订阅按钮和退出剧本按钮
        val myUserUuid = AuthStore.account.userId
        // If the viewer is the author, the follow button is hidden, other rows get kick and the
        // author's own row gets neither. If the viewer is this row's user, they get exit. Anyone
        // else gets follow, bound to the row user.
        if (myUserUuid == composite.authorUuid) {
            followButton.isGone = true
            // 如果是作者自己
            if (myUserUuid == user.uuid) {
                exitButton.isGone = true
            } else { // 踢出用户
                exitButton.isVisible = true
                exitButton.text = holder.itemView.context.getString(R.string.cooperation_kick)
                exitButton.setOnClickListener { callback?.kickUser(composite) }
            }
        } else if (myUserUuid == user.uuid) { // 协作者自己
            followButton.isGone = true
            exitButton.isVisible = true
            exitButton.text = holder.itemView.context.getString(R.string.exit)
            exitButton.setOnClickListener { callback?.exitCooperation(composite) }
        } else {
            exitButton.isGone = true
            followButton.bind(user)
        }

        // Unlike the buttons, this reads callback at click time.
        holder.itemView.setOnClickListener { this.callback?.onItemClick(composite) }
    }
}
