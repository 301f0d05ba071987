/*
 * Shows roles as rows whose taps are reported through selectionListener instead of changing
 * selection directly. A caller answers the callback with toggleSelected, which rewrites the
 * RoleModel entries on the adapter's dispatcher and leaves at most one selected. It then notifies
 * only the changed rows with payload 11, and the payload-aware bind either binds the row fully or
 * just refreshes its selection mark.
 */
package com.velvoto.crucio.ui.discuss.adapter

import android.view.ViewGroup
import com.velvoto.crucio.ui.discuss.adapter.viewholder.DiscussEditorRoleViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.RoleBean as Role
import li.etc.paging.common.SimpleDiffAdapter

class DiscussEditorRoleAdapter : SimpleDiffAdapter<DiscussEditorRoleAdapter.RoleModel, DiscussEditorRoleViewHolder>() {
    var selectionListener: ((Role, Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscussEditorRoleViewHolder {
        return DiscussEditorRoleViewHolder.factory.create(parent)
    }

    override fun onBindViewHolder(holder: DiscussEditorRoleViewHolder, position: Int) {
    }

    override fun onBindViewHolder(
        holder: DiscussEditorRoleViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)

        val item = getItem(position)
        // Captured so the click listener asks for the opposite of the state shown at this bind;
        // every bind, partial ones included, registers the listener again, so it stays current
        // after a payload 11 refresh.
        val isSelected = item.isSelected

        // payload 11 refreshes only the selection state
        when {
            payloads.isEmpty() -> holder.bind(item)
            payloads.firstOrNull() == 11 -> holder.updateSelection(isSelected)
        }

        holder.itemView.setOnClickListener {
            selectionListener?.invoke(item.role, !isSelected)
        }
    }

    fun toggleSelected(roleBean: Role, isSelected: Boolean): Job {
        return submitDataAsync {
            // A set, so a row that was selected and is also the target is notified once, e.g. row
            // 0 selected and row 2 toggled on gives {0, 2}, while row 0 toggled off gives {0}.
            val changedIndexes = mutableSetOf<Int>()

            withContext(dispatcher) {
                data.forEachIndexed { index, item ->
                    if (item.isSelected) {
                        item.isSelected = false
                        changedIndexes.add(index)
                    }

                    if (item.role.uuid == roleBean.uuid) {
                        item.role = roleBean
                        item.isSelected = isSelected
                        changedIndexes.add(index)
                    }
                }
            }

            if (changedIndexes.isNotEmpty()) {
                notifyItemChanged(changedIndexes, 11)
            }
        }
    }

    data class RoleModel(
        var isSelected: Boolean,
        var role: Role
    )
}
