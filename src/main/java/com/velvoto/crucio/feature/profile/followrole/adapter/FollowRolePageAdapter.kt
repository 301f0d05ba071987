/*
 * Paged adapter for the followed-role list. A bind with no payloads draws the whole row and wires
 * the click callback. checkRoleUpdate patches follow states from a uuid map and notifies only the
 * changed positions with a payload, which the payload branch turns into a rebind of the follow
 * button alone.
 */
package com.velvoto.crucio.feature.profile.followrole.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RoleBean

class FollowRolePageAdapter : PageRecyclerDiffAdapter3<RoleBean, FollowRolePageViewHolder>() {
    private var onItemClick: ((RoleBean) -> Unit)? = null

    override val concatAdapterConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    fun setOnItemClickListener(callback: ((RoleBean) -> Unit)?) {
        this.onItemClick = callback
    }

    /**
     * Keys are role uuids, and the second value of each Pair is the new followed flag. The beans
     * are changed in place on the IO dispatcher, and the notify runs after withContext returns.
     * For example, items [A, B, C] with only B's uuid in the map set B's flag and notify {1},
     * while an empty map notifies nothing.
     */
    suspend fun checkRoleUpdate(roleUuidMap: Map<String, Pair<String, Boolean>>) {
        val payloadCheckedList = withContext(Dispatchers.IO) {
            currentItems.mapIndexedNotNull { index, roleBean ->
                if (updateItemRole(roleBean, roleUuidMap)) {
                    index
                } else {
                    null
                }
            }.toSet()
        }

        if (payloadCheckedList.isNotEmpty()) {
            notifyPositionsChanged(payloadCheckedList, PAYLOAD_BIND_ROLE_AVATAR_CHECKED)
        }
    }

    // Binding is done in the overload that receives payloads.
    override fun onBindViewHolder(holder: FollowRolePageViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: FollowRolePageViewHolder, position: Int, payloads: MutableList<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)

        if (payloads.isEmpty()) {
            holder.bind(item)
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }
        } else {
            // Only the first payload is checked, and any other value leaves the row as it is.
            val payload = payloads.firstOrNull()
            if (payload == PAYLOAD_BIND_ROLE_AVATAR_CHECKED) {
                holder.bindAvatar(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowRolePageViewHolder {
        return FollowRolePageViewHolder.create(parent)
    }

    private fun updateItemRole(roleBean: RoleBean, roleUuidMap: Map<String, Pair<String, Boolean>>): Boolean {
        // Returns true whenever the uuid is in the map, even if the flag already matched.
        val newStatus = roleUuidMap[roleBean.uuid()] ?: return false
        roleBean.setFollowed(newStatus.second)
        return true
    }

    companion object {
        private const val PAYLOAD_BIND_ROLE_AVATAR_CHECKED = 13
    }
}
