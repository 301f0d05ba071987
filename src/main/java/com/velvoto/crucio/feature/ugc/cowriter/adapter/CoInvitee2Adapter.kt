/*
 * Paged list adapter for co-invitee rows: bindItem fills each row's avatar, name, description
 * line, badges and invite button from the item's user. The invite button gets a UserClickListener
 * built from the constructor's onInviteClick and that user. Items are diffed by
 * DataClassDiffCallback with the key function given to it, and every row uses one holder type.
 */
package com.velvoto.crucio.feature.ugc.cowriter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcCoinviteeBinding
import unnamed.ActionClickListener4
import unnamed.ChipSemanticsMapper
import unnamed.CoInviteeComposite
import unnamed.SpannableTextBuilder
import unnamed.UserClickListener
import unnamed.UserNavigator

class CoInvitee2Adapter(private val onInviteClick: (String) -> Unit) : SkyPagingAdapter<CoInviteeComposite, RecyclerView.ViewHolder>(DataClassDiffCallback(ChipSemanticsMapper(4) as (CoInviteeComposite) -> String)),
    UserNavigator {

    companion object {
        const val ITEM_VIEW_TYPE = 0
    }


    override fun bindItem(obj: CoInviteeComposite, holder: RecyclerView.ViewHolder, i: Int) {
        val qm = obj
        var viewHolder = holder as CoInvitee2ViewHolder
        // Row fields come from getItem(i), while the bound obj is only handed to the row click
        // listener.
        val item = getItem(i)
        val user = item.user
        val binding = viewHolder.binding
        binding.avatarWidget.setAvatar(viewHolder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)
        binding.nameView.text = SpannableTextBuilder.buildCommentText(user)
        var descView = binding.descView
        // Each branch sets visibility explicitly, so a recycled holder never keeps the previous
        // row's state. The author's row shows the initiator label, a non-empty remark shows the
        // real-name line with user.name, and a null or empty remark hides the line.
        when {
            user.uuid == item.authorUuid -> {
                descView.visibility = View.VISIBLE
                descView.text = viewHolder.itemView.context.getString(R.string.cooperation_initiator)
            }

            user.remark.isNullOrEmpty() -> {
                descView.visibility = View.GONE
            }

            else -> {
                descView.visibility = View.VISIBLE
                descView.text = viewHolder.itemView.context.getString(R.string.user_real_name_format, user.name)
            }
        }
        binding.badgeList.setBadgesFromInfo(user, false)

        val inviteView = binding.inviteView
        if (user.uuid == item.authorUuid) {
            inviteView.visibility = View.GONE
        } else {
            inviteView.visibility = View.VISIBLE
            // Both flags must be exactly true, so null on either side leaves the button shown but
            // disabled.
            inviteView.isEnabled = user.isFollower == true && user.isFollowing == true
            inviteView.text = viewHolder.itemView.context.getString(R.string.invite)
            inviteView.setOnClickListener(UserClickListener(onInviteClick, user, 0))
        }
        viewHolder.itemView.setOnClickListener(ActionClickListener4(this, qm, 0))
    }

    /**
     * The view type i is ignored, because every row gets a CoInvitee2ViewHolder over a newly
     * inflated binding.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return CoInvitee2ViewHolder(ItemUgcCoinviteeBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
    }
}
