/*
 * Paging adapter that shows each UserBean in a FollowUserPageViewHolder and attaches a
 * ProfileUserClickListener to the row, passing the adapter itself as the UserNavigator.
 */
package com.velvoto.crucio.feature.profile.relation.user.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.databinding.ItemFollowUserBinding
import unnamed.ProfileUserClickListener
import unnamed.SwitchingMapper
import unnamed.UserBean
import unnamed.UserNavigator

/**
 * Items are diffed through DataClassDiffCallback using the String that the SwitchingMapper
 * function yields for each UserBean.
 */
class FollowUser2PageAdapter : SkyPagingAdapter<UserBean, RecyclerView.ViewHolder>(DataClassDiffCallback(SwitchingMapper(4) as (UserBean) -> String)), UserNavigator {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FollowUserPageViewHolder(ItemFollowUserBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun bindItem(item: UserBean, holder: RecyclerView.ViewHolder, position: Int) {
        val user = item as UserBean
        // The cast holds because onCreateViewHolder builds this holder type for every viewType.
        val viewHolder = holder as FollowUserPageViewHolder

        viewHolder.bind(user)
        viewHolder.itemView.setOnClickListener(ProfileUserClickListener(this, user))
    }

    companion object {
        private const val defaultIndex = 0
    }
}
