/*
 * Compares an old and a new role list for DiffUtil, matching roles only by uuid.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.role

import androidx.recyclerview.widget.DiffUtil
import unnamed.RoleBean as Role

class ProfileRoleDiffCallback(
    private val oldList: List<Role>,
    private val newList: List<Role>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].uuid == newList[newItemPosition].uuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents are compared by uuid too, so a role whose name, avatar or hot flag changed
        // under the same uuid gets no change notification and is not rebound.
        return oldList[oldItemPosition].uuid == newList[newItemPosition].uuid
    }
}
