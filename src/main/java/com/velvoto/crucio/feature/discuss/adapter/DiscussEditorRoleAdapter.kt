/*
 * Shows collection roles as cards that can be selected and reports taps through `listener`.
 * `toggleSelected` changes the `RoleModel` rows in place and marks the changed rows with payload
 * 11. The payload overload of `onBindViewHolder` then repaints only the card colour for those
 * rows. With no payload, it does a full bind.
 */
package com.velvoto.crucio.feature.discuss.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemDiscussEditorRoleBinding
import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussEditorRoleViewHolder
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.CollectionRole

class DiscussEditorRoleAdapter : SimpleDiffAdapter<DiscussEditorRoleAdapter.RoleModel, DiscussEditorRoleViewHolder>() {
    var listener: ((CollectionRole, Boolean) -> Any?)? = null

    /**
     * Clears every selected row, then applies `isSelected` to the row whose role uuid matches,
     * swapping in the new role object. Example: row 0 selected, row 2 matching, `isSelected` true
     * gives positions {0, 2}, with row 0 off and row 2 on. The set keeps an index only once when
     * the matching row was itself selected.
     */
    fun toggleSelected(isSelected: Boolean, roleBean: CollectionRole) {
        launch {
            // Holding the mutex keeps overlapping toggles from changing the rows at the same time.
            mutex.withLock {
                val positions = mutableSetOf<Int>()
                withContext(diffDispatcher) {
                    currentList.forEachIndexed { index, model ->
                        if (model.isSelected) {
                            model.isSelected = false
                            positions.add(index)
                        }

                        if (model.role.uuid == roleBean.uuid) {
                            model.role = roleBean
                            model.isSelected = isSelected
                            positions.add(index)
                        }
                    }
                }

                if (positions.isNotEmpty()) {
                    // Payload 11 tells the bind to recolour only, not reload avatar or name.
                    notifyItemsChanged(positions, 11)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: DiscussEditorRoleViewHolder, position: Int, payloads: MutableList<Any>) {
        val binding = holder.binding
        super.onBindViewHolder(holder, position, payloads)

        val model = differ.getItem(position)
        val isSelected = model.isSelected

        // An empty payload list means a full bind: colour, avatar thumbnail sized by
        // `holder.iconSize`, and name.
        if (payloads.isEmpty()) {
            val collectionRole = model.role
            val selected = model.isSelected

            binding.rootView.setCardColorResource(
                if (selected) {
                    R.color.discuss_editor_tag_background_color_selected
                } else {
                    com.velvoto.theme.R.color.fade_black_5_daynight_10
                }
            )

            binding.avatarView.setImageURI(
                ApiUrl.Image.thumbnailUrl(
                    holder.iconSize,
                    collectionRole.avatarUuid
                )
            )

            binding.roleNameTextView.text = collectionRole.name
        } else {
            // Only the first payload is read, and any value other than 11 changes no view.
            val payload = payloads.firstOrNull()
            if (payload == 11) {
                binding.rootView.setCardColorResource(
                    if (isSelected) {
                        R.color.discuss_editor_tag_background_color_selected
                    } else {
                        com.velvoto.theme.R.color.fade_black_5_daynight_10
                    }
                )
            }
        }

        // The listener is set again on each bind, so the reported flag is the state at the last
        // bind.
        holder.itemView.setOnClickListener {
            listener?.invoke(model.role, isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscussEditorRoleViewHolder {
        return DiscussEditorRoleViewHolder(
            ItemDiscussEditorRoleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }

    // Binding is done in the payload overload.
    override fun onBindViewHolder(holder: DiscussEditorRoleViewHolder, position: Int) {
    }

    /**
     * Both fields are mutable because `toggleSelected` edits rows in place.
     */
    data class RoleModel(var isSelected: Boolean, var role: CollectionRole)
}
