/*
 * Paged, diffing RecyclerView adapter for role rows, with a click callback and a partial refresh
 * of follow state. All binding goes through the payload overload. An empty payload triggers a full
 * bind, and payload 13 rebinds only the follow button. checkRoleUpdate flips the followed flags on
 * the adapter's items off the main thread, then notifies the changed positions with payload 13,
 * which routes back to bindFollow.
 */
package com.velvoto.crucio.ui.profile.followrole.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RoleBean as Role

class FollowRolePageAdapter : PageRecyclerDiffAdapter3<Role, FollowRolePageViewHolder>() {
    var itemClickListener: ((role: Role) -> Unit)? = null
    private val concatConfig = ConcatAdapter.Config.DEFAULT

    override fun onBindViewHolder(
        holder: FollowRolePageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The listener is set here, on each full bind, and captures the item present at that time.
        super.onBindViewHolder(holder, position, payloads)

        val viewItem = getItem(position)
        if (payloads.isEmpty()) {
            holder.bind(viewItem)
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(viewItem)
            }
        } else if (payloads.firstOrNull() == 13) {
            // 13: payload that refreshes only the follow state
            holder.bindFollow(viewItem)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FollowRolePageViewHolder {
        return FollowRolePageViewHolder.create(viewGroup)
    }

    override fun onBindViewHolder(holder: FollowRolePageViewHolder, position: Int) {
        // Binding is done in the payload overload
    }

    override fun getConfig() = concatConfig

    /**
     * Only the Boolean of the pair is applied, and the String is ignored. Returns false when the
     * role's uuid is absent from the map.
     */
    private fun updateRoleState(roleBean: Role, roleUpdates: Map<String, Pair<String, Boolean>>): Boolean {
        val pair = roleUpdates[roleBean.uuid] ?: return false
        roleBean.followed = pair.second
        return true
    }

    suspend fun checkRoleUpdate(map: Map<String, Pair<String, Boolean>>) {
        // The flags are mutated inside this IO block. For items [r0, r1] and a map holding "r1" to
        // (x, true), r1 becomes followed and positions is {1}.
        val positions = withContext(Dispatchers.IO) {
            this@FollowRolePageAdapter.itemCopy.withIndex()
                .filter { (_, roleBean) -> updateRoleState(roleBean, map) }
                .map { (index, _) -> index }
                .toSet()
        }

        // With no matches there is no notification, so no rows are rebound.
        if (positions.isEmpty()) {
            return
        }

        notifyItemsChanged(positions, 13)
    }
}
