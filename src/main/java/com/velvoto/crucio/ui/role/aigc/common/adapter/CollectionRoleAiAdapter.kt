/*
 * Shows CollectionRole items in paged rows built by CollectionRoleAiViewHolder and passes the
 * tapped role to an optional listener.
 */
package com.velvoto.crucio.ui.role.aigc.common.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.CollectionRole

class CollectionRoleAiAdapter : PageRecyclerDiffAdapter3<CollectionRole, CollectionRoleAiViewHolder>() {
    private var itemClickListener: ((CollectionRole) -> Unit)? = null
    private val adapterConfig = ConcatAdapter.Config.DEFAULT

    /**
     * The click listener is set again on every bind, so it captures the item now at this position;
     * while no listener is set, taps do nothing.
     */
    override fun onBindViewHolder(holder: CollectionRoleAiViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindRole(item)
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionRoleAiViewHolder {
        return CollectionRoleAiViewHolder.create(parent)
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return adapterConfig
    }

    fun setItemClickListener(listener: ((CollectionRole) -> Unit)?) {
        this.itemClickListener = listener
    }
}
