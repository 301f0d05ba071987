/*
 * Shows a list of roles, each bound by ProfileRoleViewHolder, with taps reported to one optional
 * listener. replaceData diffs the held items against the new list by uuid, swaps the contents in
 * place, then dispatches the computed changes so only the affected rows update.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.role

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import unnamed.RoleBean as Role
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class ProfileRoleAdapter : BaseRecyclerAdapter<Role, ProfileRoleViewHolder>() {
    private var onItemClickListener: ((Role) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProfileRoleViewHolder, position: Int) {
        val data = items[position]
        holder.bind(data)
        // The listener field is read when the row is clicked, not when it is bound, so a listener
        // set later also applies to rows already on screen.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileRoleViewHolder {
        return ProfileRoleViewHolder.create(parent)
    }

    @Synchronized
    fun replaceData(data: List<Role>) {
        // The diff is computed before items is cleared because the callback reads the live items
        // list as its old list. detectMoves is false, so a reordered role shows as a removal plus
        // an insertion.
        val result = DiffUtil.calculateDiff(ProfileRoleDiffCallback(items, data), false)

        items.clear()
        if (data.isNotEmpty()) {
            items.addAll(data)
        }

        result.dispatchUpdatesTo(this)
    }

    fun setOnItemClickListener(listener: ((Role) -> Unit)?) {
        onItemClickListener = listener
    }
}
