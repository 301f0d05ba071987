/*
 * Shows the roles the user follows as a horizontal row. Two methods set its visibility:
 * bindFollowRole through updateHorizontalList from the list, and bindFollowState from a flag.
 * Whichever runs last decides whether the row shows.
 */
package com.velvoto.crucio.feature.profile.me.binder

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeRoleAdapter
import unnamed.RoleBean
import unnamed.RoleCallback

class ProfileMeRoleBinder(val roleCallback: RoleCallback) : ProfileMeBaseHorizontalListBinder<RoleBean>() {
    val roleAdapter = ProfileMeRoleAdapter { roleCallback.onRoleClick(it) }
    override fun getListAdapter() = roleAdapter
    /**
     * Roles are compared by uuid in order; changed content scrolls the row back to position 0.
     */
    override fun isContentChanged(oldList: MutableList<*>, newList: MutableList<*>): Boolean {
        val oldIds = oldList.joinToString { (it as RoleBean).uuid }
        val newIds = newList.joinToString { (it as RoleBean).uuid }
        return oldIds != newIds
    }

    override fun onBound() {
        super.onBound()
        binding?.root?.setOnClickListener { roleCallback.onClickMore() }
    }

    /** The roles the user follows; null or empty hides the row. */
    fun bindFollowRole(list: List<RoleBean>?) {
        updateHorizontalList(this, App.getContext().getString(R.string.followed_role), list?.toMutableList())
    }

    /** The row is shown only while the user follows any role. */
    fun bindFollowState(following: Boolean) {
        // Only visibility changes here; the list and title stay as last bound.
        binding?.root?.visibility = if (following) View.VISIBLE else View.GONE
    }
}
