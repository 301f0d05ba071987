/*
 * Binds a plain list of roles and passes the tapped row's role to itemClickListener, keeping no
 * selection state of its own.
 */
package com.velvoto.crucio.ui.discuss.adapter

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.discuss.adapter.viewholder.DiscussTabRoleViewHolder
import unnamed.RoleBean as Role

class DiscussTabRoleAdapter : BaseRecyclerAdapter<Role, DiscussTabRoleViewHolder>() {
    var itemClickListener: ((Role) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscussTabRoleViewHolder {
        return DiscussTabRoleViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DiscussTabRoleViewHolder, position: Int) {
        val roleBean = items[position]
        holder.bind(roleBean)

        // The lambda captures the role bound at this position, so a later bind of this holder
        // replaces it.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(roleBean)
        }
    }
}
