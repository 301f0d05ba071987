/*
 * Shows users in a paged diffing list, binding avatar, name, description, badges and a send button
 * per row. checkUserUpdate scans the current list on the diff dispatcher for rows whose uuid has a
 * fresh entry, then hands those positions to the differ.
 */
package com.velvoto.crucio.feature.milerex.giving.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.ItemMilerexGivingUserBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.MultiTypeClickListener
import unnamed.UserBean
import unnamed.UserClickListener
import unnamed.SpannableTextBuilder

class MilerexGivingUserAdapter : PageRecyclerDiffAdapter3<UserBean, RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_USER = 0
    }

    private val concatConfig = ConcatAdapter.Config.DEFAULT
    var onAvatarClick: ((UserBean) -> Unit)? = null
    var onFollowClick: ((UserBean) -> Unit)? = null

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    fun checkUserUpdate(users: Map<String, UserBean>): Job {
        return launchJob {
            val differ = differ
            // Collect the positions whose user has an updated entry
            val updatedUsers = withContext(diffDispatcher) {
                // Maps list positions to replacement users; for currentList [a, b, c] and a map
                // holding b and c, it becomes {1: b', 2: c'}. Map entries not in the list are
                // ignored.
                val array = SparseArray<UserBean>()
                for ((index, item) in currentList.withIndex()) {
                    val user = users[item.uuid]
                    if (user != null) {
                        array.put(index, user)
                    }
                }
                array
            }
            differ.updateItems(updatedUsers, null)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemBinding = ItemMilerexGivingUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MilerexGivingUserViewHolder(itemBinding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder creates only this holder type; any other
        // holder would throw here.
        holder as MilerexGivingUserViewHolder
        val milerexGiver = getItem(position)

        with(holder.binding) {
            avatarWidgetView.bindAvatar(holder.avatarSize, milerexGiver.avatarWidgetUuid, milerexGiver.avatarUuid)
            nameView.text = SpannableTextBuilder.buildCommentText(milerexGiver)
            descView.run {
                // The description shows if remark or signature is non-empty. A non-empty remark
                // wins and shows the real-name format filled with name; otherwise the signature is
                // shown.
                if (!milerexGiver.remark.isNullOrEmpty() || !milerexGiver.signature.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    text = when {
                        !milerexGiver.remark.isNullOrEmpty() -> App.context.getString(R.string.user_real_name_format, milerexGiver.name)
                        else -> milerexGiver.signature
                    }
                } else {
                    visibility = View.GONE
                }
            }
            badgeListView.setBadgesFromInfo(milerexGiver, false)

            val currentUser = AuthStore.account.currentUser()
            // INVISIBLE rather than GONE hides the button on the signed-in user's own row while
            // keeping its space.
            if (currentUser?.uuid == milerexGiver.uuid) {
                sendButton.visibility = View.INVISIBLE
            } else {
                sendButton.visibility = View.VISIBLE
                // onFollowClick is read at bind time, so it must be set before rows bind. Later
                // changes reach only rows bound afterwards.
                sendButton.setOnClickListener(UserClickListener(onFollowClick, milerexGiver, 1))
            }
        }

        holder.itemView.setOnClickListener(
            MultiTypeClickListener(
                this,
                milerexGiver,
                9
            )
        )
    }
}
