/*
 * Shows a row of role avatars as thumbnails and keeps it in step with new role lists through
 * DiffUtil. setRoles diffs the incoming list against the held items, replaces them in place and
 * dispatches the result, so RecyclerView rebinds only the rows it was told about. Each bound row
 * loads a thumbnail at its holder's size and gets a click listener built from this adapter and its
 * role.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.AiGameRoleBean
import unnamed.MultiActionClickListener2

class AiGameIntroAvatarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = arrayListOf<AiGameRoleBean>()
    // Read by MultiActionClickListener2 case 9 when an avatar is tapped.
    var avatarClick: ((AiGameRoleBean) -> Unit)? = null

    /**
     * Calls on one adapter run one at a time. Both callbacks compare only avatarImageUuid, so a
     * kept uuid is never reported as changed: old [a, b] and new [b, c] give a removal of a, an
     * insertion of c, and b left as it was, without a rebind.
     */
    @Synchronized
    fun setRoles(roleList: List<AiGameRoleBean>) {
        val oldItems = this.items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = roleList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = roleList[newItemPosition]
                return oldItem.avatarImageUuid == newItem.avatarImageUuid
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = roleList[newItemPosition]
                return oldItem.avatarImageUuid == newItem.avatarImageUuid
            }
        })
        // The diff must be computed before clearing, because its callbacks read oldItems, which is
        // the same list object as items. Dispatching last means getItemCount already reports the
        // new size when RecyclerView applies the updates.
        oldItems.clear()
        oldItems.addAll(roleList)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiGameIntroAvatarViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AiGameIntroAvatarViewHolder
        val item = items[position]

        // The holder's avatarSize is passed so the requested thumbnail matches the 30 dp view it
        // fills.
        viewHolder.binding.rootView.setImageURI(ApiUrl.Image.thumbnailUrl(viewHolder.avatarSize, item.avatarImageUuid))

        // A fresh listener is made on every bind, so a recycled holder reports the role now at its
        // position rather than the one it first showed.
        viewHolder.itemView.setOnClickListener(MultiActionClickListener2(this, item, 9.toByte()))
    }
}
