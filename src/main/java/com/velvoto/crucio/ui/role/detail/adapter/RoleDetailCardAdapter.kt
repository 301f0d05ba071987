/*
 * Lists role card images at a height set from outside and reports taps to a listener along with
 * the full list. setImageHeight must be called before any holders are created, because
 * onCreateViewHolder passes the current height into each new holder and the holder keeps it.
 */
package com.velvoto.crucio.ui.role.detail.adapter

import android.view.View
import android.view.ViewGroup
import unnamed.RoleCardBean
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class RoleDetailCardAdapter : BaseRecyclerAdapter<RoleCardBean, RoleDetailCardViewHolder>() {
    private var imageHeight = 0
    private var itemClickListener: ((List<RoleCardBean>, Int) -> Unit)? = null

    private fun notifyItemClick(position: Int, view: View) {
        // Passes the adapter's own item list, not a copy, together with the tapped index.
        itemClickListener?.invoke(items, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RoleDetailCardViewHolder, position: Int) {
        holder.bind(items[position])
        // The position is captured at bind time, and the click listener is replaced on every bind.
        holder.itemView.setOnClickListener { view: View -> notifyItemClick(position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleDetailCardViewHolder {
        return RoleDetailCardViewHolder.create(parent, imageHeight)
    }

    fun setImageHeight(imageHeight: Int) {
        this.imageHeight = imageHeight
    }

    fun setItemClickListener(listener: ((List<RoleCardBean>, Int) -> Unit)?) {
        itemClickListener = listener
    }
}
