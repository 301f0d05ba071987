package com.velvoto.crucio.feature.profile.detail.adapter.role

import androidx.recyclerview.widget.DiffUtil
import unnamed.RoleBean as FollowRole

class ProfileRoleDiffCallback(
    private val oldList: List<FollowRole>,
    private val newList: List<FollowRole>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].uuid == newList[newItemPosition].uuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents are compared by the whole role, so a role whose name, avatar or border changes under
        // the same uuid is rebound by the diff.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
