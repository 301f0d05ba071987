/*
 * Shows a list of ImageBean items with one detail image holder each. Holders are created through
 * RoleDiscussImageDetailViewHolder.create and bound to items[position], and the item count is the
 * size of items.
 */
package com.velvoto.crucio.ui.role.detail.discuss.adapter.viewholder

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import unnamed.ImageBean

class RoleDiscusImageDetailAdapter : BaseRecyclerAdapter<ImageBean, RoleDiscussImageDetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleDiscussImageDetailViewHolder {
        return RoleDiscussImageDetailViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RoleDiscussImageDetailViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
