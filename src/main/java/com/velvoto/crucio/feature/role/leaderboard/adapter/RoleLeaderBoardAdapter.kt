/*
 * Shows leaderboard roles in a paged RecyclerView, diffed by uuid, where every row is a
 * RoleLeaderBoardViewHolder and all clicks go to the one callback given at construction.
 */
package com.velvoto.crucio.feature.role.leaderboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import unnamed.RoleBean
import unnamed.RoleLeaderBoardCallback

class RoleLeaderBoardAdapter(
    private val callback: RoleLeaderBoardCallback
) : SkyPagingAdapter<RoleBean, RecyclerView.ViewHolder>(
    DataClassDiffCallback<RoleBean> { it.uuid }
) {
    companion object {
        const val ITEM_VIEW_TYPE = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RoleLeaderBoardViewHolder.create(parent)
    }

    // The cast holds because onCreateViewHolder creates no other holder type, whatever viewType
    // is.
    override fun bindItem(item: RoleBean, holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RoleLeaderBoardViewHolder).bindData(item, callback)
    }
}
