/*
 * Pages role card items through a diff adapter. Every holder it creates shares the adapter's dark
 * mode flag, fixed when the adapter is constructed. Clicks are reported as a position plus the
 * role and card identifiers to a listener set through setItemClickListener.
 */
package com.velvoto.crucio.ui.role.card.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import li.etc.paging.pageloader3.adapter.BasePageDiffAdapter
import unnamed.RoleCardComposite

class ProfileRoleCardAdapter(
    private val isDarkMode: Boolean = false
) : BasePageDiffAdapter<RoleCardComposite, ProfileRoleCardViewHolder>() {
    /**
     * Receives the adapter position, the role card's roleUuid and its uuid, in that order. When
     * this is null, clicks are ignored.
     */
    private var itemClickListener: ((position: Int, roleUuid: String, uuid: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileRoleCardViewHolder {
        return ProfileRoleCardViewHolder.create(parent, isDarkMode)
    }

    override fun onBindViewHolder(holder: ProfileRoleCardViewHolder, position: Int) {
        getItem(position).let { item ->
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // The click reports the holder's current position in this adapter, which stays
                // correct even if items move without a rebind.
                itemClickListener?.invoke(holder.bindingAdapterPosition, item.roleCard.roleUuid, item.roleCard.uuid)
            }
        }
    }

    fun setItemClickListener(listener: ((position: Int, roleUuid: String, uuid: String) -> Unit)?) {
        this.itemClickListener = listener
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return ConcatAdapter.Config.DEFAULT
    }
}
