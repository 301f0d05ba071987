package com.velvoto.crucio.feature.profile.detail.adapter.role

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.RoleBean as FollowRole

/**
 * 个人主页的角色适配器
 */
class ProfileRoleAdapter : BaseRecyclerAdapter<FollowRole, ProfileRoleViewHolder>() {
    private var onItemClickListener: ((FollowRole) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileRoleViewHolder {
        return ProfileRoleViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ProfileRoleViewHolder, position: Int) {
        val role = items[position]
        holder.bind(role)
        // The listener is re-set on every bind so the click reports the role at this position, not
        // the role of a recycled holder.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(role)
        }
    }

    @Synchronized
    fun updateData(data: List<FollowRole>) {
        // The diff is computed against items before it is cleared. Computing it after clear()
        // would compare an empty list with the new one. Move detection is off.
        val diffResult = DiffUtil.calculateDiff(ProfileRoleDiffCallback(items, data), false)
        items.clear()

        // An empty input leaves items empty, and the diff then dispatches removals for every
        // old item.
        if (data.isNotEmpty()) {
            items.addAll(data)
        }

        diffResult.dispatchUpdatesTo(this)
    }

    fun setOnItemClickListener(listener: ((FollowRole) -> Unit)?) {
        onItemClickListener = listener
    }
}
