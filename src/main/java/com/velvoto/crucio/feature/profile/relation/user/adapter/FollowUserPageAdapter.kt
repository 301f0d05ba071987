/*
 * Diffing page adapter that binds each UserBean to a FollowUserPageViewHolder and sets an
 * ActionClickListener5 on the row, using the default ConcatAdapter config.
 */
package com.velvoto.crucio.feature.profile.relation.user.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemFollowUserBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import unnamed.ActionClickListener5
import unnamed.UserBean

class FollowUserPageAdapter : PageRecyclerDiffAdapter3<UserBean, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FollowUserPageViewHolder(ItemFollowUserBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The smart cast relies on onCreateViewHolder creating only this holder type, whatever the
        // viewType.
        holder as FollowUserPageViewHolder
        val user = getItem(position)
        holder.bind(user)
        // The listener is set again on each bind, so a recycled row never keeps the previous user.
        holder.itemView.setOnClickListener(ActionClickListener5(this, user, 6))
    }

    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    companion object {
        const val defaultIndex = 0
    }
}
