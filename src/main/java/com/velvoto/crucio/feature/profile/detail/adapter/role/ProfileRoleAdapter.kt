package com.velvoto.crucio.feature.profile.detail.adapter.role

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import role.FollowRole

/**
 * 个人主页的角色适配器
 */
class ProfileRoleAdapter : BaseRecyclerAdapter<FollowRole, ProfileRoleViewHolder>() {
    private var onItemClickListener: ((FollowRole) -> Unit)? = null

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileRoleViewHolder {
        return ProfileRoleViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ProfileRoleViewHolder, position: Int) {
        val role = dataList[position]
        holder.bind(role)
        // The listener is re-set on every bind so the click reports the role at this position, not
        // the role of a recycled holder.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(role)
        }
    }

    @Synchronized
    fun updateData(data: List<FollowRole>) {
        // The diff is computed against dataList before it is cleared. Computing it after clear()
        // would compare an empty list with the new one. Move detection is off.
        val diffResult = DiffUtil.calculateDiff(ProfileRoleDiffCallback(dataList, data), false)
        dataList.clear()

        // An empty input leaves dataList empty, and the diff then dispatches removals for every
        // old item.
        if (data.isNotEmpty()) {
            dataList.addAll(data)
        }

        diffResult.dispatchUpdatesTo(this)
    }

    fun setOnItemClickListener(listener: ((FollowRole) -> Unit)?) {
        onItemClickListener = listener
    }
}
