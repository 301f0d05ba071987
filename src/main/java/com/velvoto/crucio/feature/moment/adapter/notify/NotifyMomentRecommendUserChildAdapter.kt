/*
 * Binds a list of UserBean rows, each showing an avatar, a name, a signature and a follow button.
 * The parent feed adapter assigns callback and params before calling submitList. Each bind reads
 * both at bind time, so later assignments affect only rows bound afterwards.
 */
package com.velvoto.crucio.feature.moment.adapter.notify

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemMomentFeedRecommendUserChildBinding
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentRecommendUserChildViewHolder

import unnamed.DiscussTarget
import unnamed.EmptyTrackData
import unnamed.ExtraParams
import unnamed.ClickDispatcher5
import unnamed.UserBean
import unnamed.buildStyledTextWithDefault

/**
 * Rows are matched by uuid when a new list is submitted.
 */
class NotifyMomentRecommendUserChildAdapter : ListAdapter<UserBean, RecyclerView.ViewHolder>(DataClassDiffCallback { it.uuid }) {
    // Null until the parent assigns it; rows bound before then pass null to their click
    // dispatcher.
    var callback: DiscussTarget? = null
    var params: ExtraParams = EmptyTrackData.EMPTY

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NotifyMomentRecommendUserChildViewHolder(
            ItemMomentFeedRecommendUserChildBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever builds this holder type.
        val holder1 = holder as NotifyMomentRecommendUserChildViewHolder
        val item = getItem(i)
        val params = this.params.copyParams()
        val callback1 = callback
        holder1.binding.run {
            avatarView.setImageURI(ApiUrl.Image.smallUrl(holder1.avatarSize, item.avatarUuid))
            nameView.text = item.buildStyledTextWithDefault(null, 6)
            signView.text = item.signature
            followButton.bind(item, params)
            root.setOnClickListener(ClickDispatcher5(callback1, item, 24))
        }
    }
}
